package unnamed;

public final class ErrorReporter {
    /**
     * A null error is replaced by a descriptive one, so the handler never receives null.
     */
    public static void reportError(Throwable error) {
        if (error == null) {
            error = ExceptionFactory.createNullError("onError called with a null Throwable.");
        } else if (!(error instanceof UnhandledErrorException) && !(error instanceof MissingCapacityException) && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException) && !(error instanceof CompoundException)) {
            // Known error types are passed on as they are; anything else gets wrapped
            error = new UndeliveredException(error);
        }
        // Prints the stack trace, then hands the error to the current thread's uncaught-exception
        // handler.
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }
}
