package unnamed;

/**
 * Menu provider held by a z81 (menu host): z81 calls a and b on each provider and asks d whether
 * it handled an item (lost name).
 */
public interface e91 {
    void a();

    void b();

    boolean d();
}
