package unnamed;

public interface Producer<T> {

    interface Subscriber<T> {
        void deliver(Outcome<T> outcome);
    }
}
