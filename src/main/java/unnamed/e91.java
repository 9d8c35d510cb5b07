package unnamed;

/**
 * Menu provider held by a MenuHostHelper: the helper calls a and b on each provider and asks d
 * whether it handled an item (lost name).
 */
public interface e91 {
    void a();

    void b();

    boolean d();
}
