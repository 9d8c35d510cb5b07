/*
 * Logs errors delivered by the consent status stream through the app logger.
 */
package se.synenia.media.reader.reporting;

import io.reactivex.rxjava3.functions.Consumer;
import org.jetbrains.annotations.Nullable;

import unnamed.AppLogger;

final class ErrorConsumer<T> implements Consumer {
  public static final ErrorConsumer INSTANCE = new ErrorConsumer();

  public ErrorConsumer() {
    super();
  }

  @Override
  public void accept(Object obj) {
    // The cast to Throwable matches what RxJava passes to an error consumer.
    this.accept((Throwable) obj);
  }

  /**
   * The throwable is marked nullable and is passed to the logger unchanged.
   */
  public final void accept(@Nullable Throwable throwable) {
    AppLogger.instance.logException(throwable);
  }
}
