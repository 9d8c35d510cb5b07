package se.synenia.media.reader.consentmanagement;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int cmp_button_approve_all = 2131427579;

    public static final int cmp_button_approve_required = 2131427580;

    public static final int cmp_button_approve_selected = 2131427581;

    public static final int cmp_button_settings = 2131427582;

    public static final int cmp_intro_button_container = 2131427583;

    public static final int cmp_intro_description = 2131427584;

    public static final int cmp_intro_heading = 2131427585;

    public static final int cmp_intro_scroll_container = 2131427586;

    public static final int cmp_setting_heading = 2131427587;

    public static final int cmp_setting_switch = 2131427588;

    public static final int cmp_settings_description = 2131427590;

    public static final int cmp_settings_list = 2131427591;

    public static final int cmp_settings_list_bottom_sep = 2131427592;

    public static final int cmp_settings_list_top_sep = 2131427593;

    public static final int cmp_settings_scroll_container = 2131427594;

    private id() {
    }
  }

  public static final class layout {
    public static final int dialog_cmp_prenly_intro = 2131623999;

    public static final int dialog_cmp_prenly_settings = 2131624000;

    public static final int item_cmp_prenly_setting = 2131624110;

    private layout() {
    }
  }

  public static final class style {
    public static final int ConsentDialogDescriptionIntro = 2132017432;

    public static final int ConsentDialogDescriptionSettings = 2132017433;

    private style() {
    }
  }
}
