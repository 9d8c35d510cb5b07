package unnamed;

public class FileStorageException extends RuntimeException{

   public FileStorageException(String message) {
      super(message);
   }

   /**
    * The cause is kept whatever variant is passed.
    */
   public FileStorageException(String message, Throwable cause, int variant) {
      // any variant other than 1 reports the generic initialization failure
      super(variant != 1 ? "Failed to initialize FileStorage" : message, cause);
   }

   public FileStorageException(Throwable cause) {
      super(cause);
   }

}
