/*
 * Pairs an executor with an InstanceMap that must be touched only while synchronized on this
 * guard.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class ExecutorGuard {
   public final Executor executor;
   @GuardedBy("this")
   public final InstanceMap lock = new InstanceMap<>();

   public ExecutorGuard(Executor executor) {
      super();
      this.executor = executor;
   }
}
