package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * Every capability query returns true unconditionally, including both buffered and conflated. The
 * undelivered-element callback may be null.
 */
public final class UnlimitedChannel<E> extends l<E> {
   public UnlimitedChannel(@Nullable KotlinFunction1<? super E, UnitValue> onUndeliveredElement) {
      super(onUndeliveredElement);
   }

   @Override
   public final boolean canSendWithoutSuspend() {
      return true;
   }

   @Override
   public final boolean canReceiveWithoutSuspend() {
      return true;
   }

   @Override
   public final boolean isBuffered() {
      return true;
   }

   @Override
   public final boolean isConflated() {
      return true;
   }
}
