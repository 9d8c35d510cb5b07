package unnamed;

/**
 * Spoken and display text are always the same value, which may be null.
 */
public final class SimpleNamed implements TtsTextPart {
   public String value;

   @Override
   public final String getSpokenText() {
      return this.value;
   }

   @Override
   public final String getDisplayText() {
      return this.value;
   }

   public SimpleNamed(String value) {
      this.value = value;
   }
}
