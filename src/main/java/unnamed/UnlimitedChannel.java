package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.Nullable;

/**
 * Every capability query returns true unconditionally, including buffered, except conflated. The
 * undelivered-element callback may be null.
 */
public final class UnlimitedChannel<E> extends ChannelBase<E> {
   public UnlimitedChannel(@Nullable Function1<? super E, Unit> onUndeliveredElement) {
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
      return false;
   }
}
