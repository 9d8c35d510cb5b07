package unnamed;

public final class ButtonHelper {
    private ButtonHelper() {
    }

    public static Object wrapType(SimpleTypeModel type) {
        return type.replaceArgumentsWithStarProjections();
    }
}
