/*
 * Names a fixed table of integer drawable identifiers, one public static final int per name, with
 * no methods or instance state. Most fields are compile-time constants, so the compiler copies
 * their values into any class that reads them, and changing a value here means recompiling those
 * readers. Two fields are blank finals filled in by the static block, so they are read at run time
 * instead. The values rise in the same order as the names, which run alphabetically, with gaps
 * where the sequence skips numbers.
 */
package unnamed;

/**
 * All members are static, so code reads the fields through the class name, and an instance would
 * hold nothing.
 */
public final class DrawableIds {
	/**
	 * First and smallest value in the table. Each later name in the abc_ run takes the next
	 * integer, so abc_action_bar_item_background_material is 2131230730 and abc_vector_test, 78
	 * names later, is 2131230807.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
	public static final int abc_action_bar_item_background_material = 2131230730;
	public static final int abc_btn_borderless_material = 2131230731;
	public static final int abc_btn_check_material = 2131230732;
	public static final int abc_btn_check_material_anim = 2131230733;
	/**
	 * The digits at the end of these names bear no relation to the values: the _000 and _015
	 * entries are simply the consecutive values 2131230734 and 2131230735.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
	public static final int abc_btn_colored_material = 2131230736;
	public static final int abc_btn_default_mtrl_shape = 2131230737;
	public static final int abc_btn_radio_material = 2131230738;
	public static final int abc_btn_radio_material_anim = 2131230739;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
	public static final int abc_cab_background_internal_bg = 2131230744;
	public static final int abc_cab_background_top_material = 2131230745;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
	public static final int abc_control_background_material = 2131230747;
	public static final int abc_dialog_material_background = 2131230748;
	public static final int abc_edit_text_material = 2131230749;
	public static final int abc_ic_ab_back_material = 2131230750;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;
	public static final int abc_ic_clear_material = 2131230752;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
	public static final int abc_ic_go_search_api_material = 2131230754;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;
	public static final int abc_ic_menu_overflow_material = 2131230757;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;
	public static final int abc_ic_search_api_material = 2131230761;
	public static final int abc_ic_voice_search_api_material = 2131230762;
	public static final int abc_item_background_holo_dark = 2131230763;
	public static final int abc_item_background_holo_light = 2131230764;
	public static final int abc_list_divider_material = 2131230765;
	public static final int abc_list_divider_mtrl_alpha = 2131230766;
	public static final int abc_list_focused_holo = 2131230767;
	public static final int abc_list_longpressed_holo = 2131230768;
	public static final int abc_list_pressed_holo_dark = 2131230769;
	public static final int abc_list_pressed_holo_light = 2131230770;
	public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
	public static final int abc_list_selector_background_transition_holo_light = 2131230772;
	public static final int abc_list_selector_disabled_holo_dark = 2131230773;
	public static final int abc_list_selector_disabled_holo_light = 2131230774;
	public static final int abc_list_selector_holo_dark = 2131230775;
	public static final int abc_list_selector_holo_light = 2131230776;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
	public static final int abc_popup_background_mtrl_mult = 2131230778;
	public static final int abc_ratingbar_indicator_material = 2131230779;
	public static final int abc_ratingbar_material = 2131230780;
	public static final int abc_ratingbar_small_material = 2131230781;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
	public static final int abc_seekbar_thumb_material = 2131230787;
	public static final int abc_seekbar_tick_mark_material = 2131230788;
	public static final int abc_seekbar_track_material = 2131230789;
	public static final int abc_spinner_mtrl_am_alpha = 2131230790;
	public static final int abc_spinner_textfield_background_material = 2131230791;
	public static final int abc_star_black_48dp = 2131230792;
	public static final int abc_star_half_black_48dp = 2131230793;
	public static final int abc_switch_thumb_material = 2131230794;
	public static final int abc_switch_track_mtrl_alpha = 2131230795;
	public static final int abc_tab_indicator_material = 2131230796;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
	public static final int abc_text_cursor_material = 2131230798;
	public static final int abc_text_select_handle_left_mtrl = 2131230799;
	public static final int abc_text_select_handle_middle_mtrl = 2131230800;
	public static final int abc_text_select_handle_right_mtrl = 2131230801;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230802;
	public static final int abc_textfield_default_mtrl_alpha = 2131230803;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;
	public static final int abc_textfield_search_material = 2131230806;
	public static final int abc_vector_test = 2131230807;
	/**
	 * The sequence jumps here. abc_vector_test is 2131230807 and this is 2131230813, so the five
	 * values 2131230808 to 2131230812 appear nowhere in this table.
	 */
	public static final int avd_hide_password = 2131230813;
	public static final int avd_show_password = 2131230814;
	/**
	 * Another gap: avd_show_password is 2131230814 and this is 2131230823, so 2131230815 to
	 * 2131230822 are skipped. The eight btn_ entries after it are consecutive, ending at
	 * 2131230830.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131230823;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230824;
	public static final int btn_checkbox_unchecked_mtrl = 2131230825;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230826;
	public static final int btn_radio_off_mtrl = 2131230827;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230828;
	public static final int btn_radio_on_mtrl = 2131230829;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230830;
	/**
	 * The gap from btn_radio_on_to_off_mtrl_animation (2131230830) to 2131230855 leaves 24 values
	 * unused. The five design_ entries are consecutive, up to 2131230859.
	 */
	public static final int design_fab_background = 2131230855;
	public static final int design_ic_visibility = 2131230856;
	public static final int design_ic_visibility_off = 2131230857;
	public static final int design_password_eye = 2131230858;
	public static final int design_snackbar_background = 2131230859;
	/**
	 * Follows design_snackbar_background (2131230859) with no gap, and the didomi_ run stays
	 * consecutive through 2131230890, including the two fields set in the static block.
	 */
	public static final int didomi_bg_bottom_sheet_dialog = 2131230860;
	public static final int didomi_bg_ccpa_learn_more_button = 2131230861;
	public static final int didomi_bg_scroll_indicator = 2131230862;
	public static final int didomi_bg_switch = 2131230863;
	public static final int didomi_button_toggle_switch = 2131230864;
	public static final int didomi_iab_tag_background_dark = 2131230865;
	public static final int didomi_iab_tag_background_light = 2131230866;
	public static final int didomi_ic_logo = 2131230867;
	public static final int didomi_ic_logo_banner = 2131230868;
	public static final int didomi_ic_round_add_24px = 2131230869;
	public static final int didomi_ic_round_arrow_back_24px = 2131230870;
	public static final int didomi_ic_round_close_24px = 2131230871;
	public static final int didomi_ic_round_remove_24px = 2131230872;
	public static final int didomi_ic_small_arrow = 2131230873;
	/**
	 * Blank final with no initializer, so it is not a constant expression. The compiler does not
	 * inline it, and it cannot serve as a case label in a switch. Java requires that it be
	 * assigned exactly once before class initialization completes. The static block supplies
	 * 2131230874.
	 */
	public static final int didomi_ic_toggle_check;
	/**
	 * Blank final like the field above; the static block gives it 2131230875, the slot just after
	 * didomi_ic_toggle_check.
	 */
	public static final int didomi_ic_toggle_cross;
	/**
	 * Resumes the initialized fields at 2131230876. The two values set in the static block fill
	 * exactly the slots between didomi_ic_small_arrow (2131230873) and this one.
	 */
	public static final int didomi_ic_tv_arrow_right = 2131230876;
	public static final int didomi_ic_user_info = 2131230877;
	public static final int didomi_ic_user_info_copy = 2131230878;
	public static final int didomi_tv_bg_button = 2131230879;
	public static final int didomi_tv_bg_recycle_view = 2131230880;
	public static final int didomi_tv_bg_tab = 2131230881;
	public static final int didomi_tv_button_text = 2131230882;
	public static final int didomi_tv_checkbox = 2131230883;
	public static final int didomi_tv_checkbox_checked = 2131230884;
	public static final int didomi_tv_checkbox_unchecked = 2131230885;
	public static final int didomi_tv_ic_chevron_left = 2131230886;
	public static final int didomi_tv_ic_chevron_right = 2131230887;
	public static final int didomi_tv_purposes_gradient_bottom = 2131230888;
	public static final int didomi_tv_purposes_gradient_top = 2131230889;
	public static final int didomi_tv_shadow = 2131230890;
	/**
	 * Gap: didomi_tv_shadow is 2131230890 and this is 2131230910, so 19 values are unused. The ic_
	 * entries that follow are not consecutive either: 2131230918, 2131230928, then 2131230935 to
	 * 2131230938.
	 */
	public static final int ic_arrow_down_24dp = 2131230910;
	public static final int ic_clock_black_24dp = 2131230918;
	public static final int ic_keyboard_black_24dp = 2131230928;
	public static final int ic_mtrl_checked_circle = 2131230935;
	public static final int ic_mtrl_chip_checked_black = 2131230936;
	public static final int ic_mtrl_chip_checked_circle = 2131230937;
	public static final int ic_mtrl_chip_close_circle = 2131230938;
	/**
	 * The largest gap in the table: from ic_mtrl_chip_close_circle at 2131230938 to 2131231001
	 * leaves 62 values unused. The material_ run is consecutive up to 2131231010.
	 */
	public static final int material_cursor_drawable = 2131231001;
	public static final int material_ic_calendar_black_24dp = 2131231002;
	public static final int material_ic_clear_black_24dp = 2131231003;
	public static final int material_ic_edit_black_24dp = 2131231004;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231005;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231006;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231007;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231008;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131231009;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131231010;
	public static final int mtrl_dialog_background = 2131231024;
	public static final int mtrl_dropdown_arrow = 2131231025;
	public static final int mtrl_ic_arrow_drop_down = 2131231026;
	public static final int mtrl_ic_arrow_drop_up = 2131231027;
	public static final int mtrl_ic_cancel = 2131231028;
	public static final int mtrl_ic_error = 2131231029;
	public static final int mtrl_navigation_bar_item_background = 2131231030;
	public static final int mtrl_popupmenu_background = 2131231031;
	/**
	 * A single value is skipped here: mtrl_popupmenu_background is 2131231031 and this is
	 * 2131231033, so 2131231032 is not in the table.
	 */
	public static final int mtrl_tabs_default_indicator = 2131231033;
	public static final int navigation_empty_icon = 2131231034;
	public static final int notification_action_background = 2131231036;
	public static final int notification_bg = 2131231037;
	public static final int notification_bg_low = 2131231038;
	public static final int notification_bg_low_normal = 2131231039;
	public static final int notification_bg_low_pressed = 2131231040;
	public static final int notification_bg_normal = 2131231041;
	public static final int notification_bg_normal_pressed = 2131231042;
	public static final int notification_icon_background = 2131231043;
	public static final int notification_template_icon_bg = 2131231044;
	public static final int notification_template_icon_low_bg = 2131231045;
	public static final int notification_tile_bg = 2131231046;
	public static final int notify_panel_notification_icon_bg = 2131231047;
	/**
	 * Gaps appear again: notify_panel_notification_icon_bg is 2131231047 and this is 2131231051,
	 * then test_custom_background jumps to 2131231075.
	 */
	public static final int preference_list_divider_material = 2131231051;
	public static final int test_custom_background = 2131231075;
	public static final int tooltip_frame_dark = 2131231089;
	/**
	 * Last and largest value in the table. Any name added here must keep the table's rising order
	 * only if readers depend on it; the code itself never compares these values.
	 */
	public static final int tooltip_frame_light = 2131231090;

	static {
		// Runs once, when the class is initialized. Reading one of the inlined constants does not
		// trigger initialization, but the first read of either blank final does. Removing either
		// assignment is a compile error, because a blank static final must be definitely assigned.
		didomi_ic_toggle_check = 2131230874;
		didomi_ic_toggle_cross = 2131230875;
	}
}
