/*
 * Source emitting Outcome values that can also be subscribed on a given scheduler.
 */
package unnamed;

public interface ResultSource<T> extends Source<Outcome<T>> {

    SourceHandle subscribeOn(TaskScheduler scheduler);

}
