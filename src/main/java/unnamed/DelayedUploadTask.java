/*
 * A scheduled task that, when run, prepares the owner, logs the start and then triggers the
 * owner's uploader, in that order.
 */
package unnamed;

public final class DelayedUploadTask extends DelayedRunnableBase {
   public final UploadOwner owner;

   @Override
   public final void runDelayed() {
      this.owner.prepare();
      this.owner.config.getLogger().log.info("Starting upload from DelayedRunnable");
      this.owner.uploader.upload();
   }

   public DelayedUploadTask(UploadOwner owner, Scheduler scheduler) {
      super(scheduler);
      this.owner = owner;
   }
}
