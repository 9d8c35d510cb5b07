/*
 * Re-exports three string resource IDs for a tag manager preview dialog (its button, message and
 * title) from R.string as constants.
 */
package unnamed;

public final class TagManagerStrings {
    public static final int tagmanager_preview_dialog_button = R.string.tagmanager_preview_dialog_button;
    public static final int tagmanager_preview_dialog_message = R.string.tagmanager_preview_dialog_message;
    public static final int tagmanager_preview_dialog_title = R.string.tagmanager_preview_dialog_title;
}
