/*
 * Static final copies of eight R.anim ids. Four are the same enter, exit and fade transitions as
 * AnimIds. The other four are text transitions that enter from or leave to the left or right with
 * alpha. The values are read from R.anim when the class initializes.
 */
package unnamed;

/**
 * Aliases for the consent screens' animation resource ids from R.anim.
 */
public final class AnimationRes {
    public static final int didomi_enter_from_right = R.anim.didomi_enter_from_right;
    public static final int didomi_exit_to_right_alpha = R.anim.didomi_exit_to_right_alpha;
    public static final int didomi_fade_in = R.anim.didomi_fade_in;
    public static final int didomi_fade_out = R.anim.didomi_fade_out;
    public static final int didomi_text_enter_from_left_alpha = R.anim.didomi_text_enter_from_left_alpha;
    public static final int didomi_text_enter_from_right_alpha = R.anim.didomi_text_enter_from_right_alpha;
    public static final int didomi_text_exit_to_left_alpha = R.anim.didomi_text_exit_to_left_alpha;
    public static final int didomi_text_exit_to_right_alpha = R.anim.didomi_text_exit_to_right_alpha;
}
