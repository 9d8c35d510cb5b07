/*
 * run(T) stores the argument and then calls run(), where subclasses read it through getArgs. A
 * plain run() sees the last stored value, or null.
 */
package se.synenia.media.reader.utils;

public abstract class ParametrizedRunnable<T> implements Runnable {

    private T args;

    public void run(T args) {
        setArgs(args);
        run();
    }

    private void setArgs(T args) {
        this.args = args;
    }

    public T getArgs() {
        return args;
    }

    public boolean hasArgs() {
        return args != null;
    }

}
