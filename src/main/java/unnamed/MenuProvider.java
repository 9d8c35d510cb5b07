/*
 * Declares a callback contract of two void methods and one method that answers with a boolean.
 */
package unnamed;

/**
 * AndroidX core's MenuProvider (androidx.core.view, core 1.7 and later), as MenuHostHelper uses
 * it: the helper calls a and b on each provider and asks d whether it handled an item.
 */
public interface MenuProvider {
    void a();

    void b();

    boolean d();
}
