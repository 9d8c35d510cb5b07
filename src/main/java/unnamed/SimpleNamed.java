package unnamed;

/**
 * Name and title are always the same value, which may be null.
 */
public final class SimpleNamed implements TtsTextPart {
   public String value;

   @Override
   public final String getName() {
      return this.value;
   }

   @Override
   public final String getTitle() {
      return this.value;
   }

   public SimpleNamed(String value) {
      this.value = value;
   }
}
