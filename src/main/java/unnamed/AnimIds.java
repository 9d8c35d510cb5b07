/*
 * Copies four R.anim ids into static final ints so callers can name them from here. AnimationRes
 * repeats these four and adds text transitions.
 */
package unnamed;

/**
 * Aliases for the consent screens' fragment transition animation ids from R.anim.
 */
public final class AnimIds {
    public static final int didomi_enter_from_right = R.anim.didomi_enter_from_right;
    public static final int didomi_exit_to_right_alpha = R.anim.didomi_exit_to_right_alpha;
    public static final int didomi_fade_in = R.anim.didomi_fade_in;
    public static final int didomi_fade_out = R.anim.didomi_fade_out;
}
