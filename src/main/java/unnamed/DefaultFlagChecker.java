/*
 * Shared stateless FlagChecker that treats a flag as enabled exactly when TaskUtils reports a
 * nonzero value for its id.
 */
package unnamed;

public final class DefaultFlagChecker implements FlagChecker {
   public static final DefaultFlagChecker INSTANCE = new DefaultFlagChecker();


   @Override
   public final boolean isEnabled(int flagId) {
      boolean enabled;
      if (TaskUtils.getFlagValue(flagId) != 0) {
         enabled = true;
      } else {
         enabled = false;
      }

      return enabled;
   }

}
