package se.synenia.media.reader.reporting;

import org.jetbrains.annotations.Nullable;

import unnamed.AppLogger;
import unnamed.Consumer;

final class ErrorConsumer<T> implements Consumer {
  public static final ErrorConsumer INSTANCE = new ErrorConsumer();

  public ErrorConsumer() {
    super();
  }

  @Override
  public void accept(Object obj) {
    this.accept((Throwable) obj);
  }

  public final void accept(@Nullable Throwable throwable) {
    AppLogger.instance.logException(throwable);
  }
}
