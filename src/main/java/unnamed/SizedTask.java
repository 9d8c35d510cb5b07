/*
 * Base for tasks that carry a fixed width and height and run against a TaskContext.
 */
package unnamed;

public abstract class SizedTask {
    public final int height;
    public final int width;

    public SizedTask(int i, int i2) {
        this.width = i;
        this.height = i2;
    }

    public abstract void run(TaskContext context);
}
