package se.synenia.media.reader.base;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int slide_down_dialog = 2130772012;
        public static final int slide_down_in_dialog = 2130772013;
        public static final int slide_in_left = 2130772014;
        public static final int slide_in_right = 2130772016;
        public static final int slide_out_left = 2130772017;
        public static final int slide_out_right = 2130772018;
        public static final int slide_up_dialog = 2130772020;
        public static final int slide_up_out_dialog = 2130772021;

        private anim() {
        }
    }

    public static final class attr {
        public static final int bigTextColor = 2130968693;
        public static final int boldTextColor = 2130968695;
        public static final int discreteTextColor = 2130968946;
        public static final int distinctTextColor = 2130968948;
        public static final int editTextHint = 2130968984;
        public static final int itemIconColor = 2130969163;
        public static final int regularTextColor = 2130969517;
        public static final int searchBackground = 2130969530;
        public static final int searchTextColor = 2130969533;

        private attr() {
        }
    }

    public static final class bool {
        public static final int isTablet = 2131034118;

        private bool() {
        }
    }

    public static final class color {
        public static final int accent_color = 2131099673;
        public static final int blackish = 2131099685;
        public static final int border_grey = 2131099686;
        public static final int dark_gray_color = 2131099723;
        public static final int gray = 2131099808;
        public static final int listSeparatorColor = 2131099823;
        public static final int modal_link_color = 2131100255;
        public static final int primary_color = 2131100319;
        public static final int primary_color_A75 = 2131100320;
        public static final int primary_dark_color = 2131100321;
        public static final int secondary_color = 2131100337;
        public static final int white = 2131100370;

        private color() {
        }
    }

    public static final class dimen {
        public static final int modal_dialog_background_corner_radius = 2131165687;
        public static final int modal_dialog_horizontal_margin = 2131165688;
        public static final int settings_text_padding = 2131165954;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int modal_background = 2131231016;
        public static final int search_background = 2131231059;
        public static final int separator_decorator = 2131231060;

        private drawable() {
        }
    }

    public static final class font {
        public static final int font_baskerville = 2131296256;
        public static final int font_lato = 2131296257;
        public static final int font_lato_bold = 2131296258;
        public static final int font_open_sans = 2131296259;
        public static final int font_roboto = 2131296260;
        public static final int lato_black = 2131296261;
        public static final int lato_bold = 2131296262;
        public static final int lato_bold_italic = 2131296263;
        public static final int lato_italic = 2131296264;
        public static final int lato_regular = 2131296265;
        public static final int lato_semi_bold = 2131296266;
        public static final int libre_baskerville_bold = 2131296267;
        public static final int libre_baskerville_italic = 2131296268;
        public static final int libre_baskerville_regular = 2131296269;
        public static final int open_sans_bold = 2131296270;
        public static final int open_sans_bold_italic = 2131296271;
        public static final int open_sans_italic = 2131296272;
        public static final int open_sans_regular = 2131296273;
        public static final int open_sans_semibold = 2131296274;
        public static final int roboto_medium = 2131296275;

        private font() {
        }
    }

    public static final class id {
        public static final int close_button = 2131427576;
        public static final int content_view = 2131427608;
        public static final int top_bar = 2131428343;

        private id() {
        }
    }

    public static final class plurals {
        public static final int articles = 2131820544;
        public static final int days = 2131820545;
        public static final int months = 2131820546;
        public static final int weeks = 2131820548;
        public static final int x_downloaded_publications_plural = 2131820549;
        public static final int x_hits_plural = 2131820550;
        public static final int x_issues_plural = 2131820551;
        public static final int x_selected_plural = 2131820552;
        public static final int years = 2131820553;

        private plurals() {
        }
    }

    public static final class string {
        public static final int action_archive = 2131951643;
        public static final int action_article_menu = 2131951644;
        public static final int action_cache_cleared = 2131951645;
        public static final int action_clear_cache = 2131951646;
        public static final int action_close = 2131951647;
        public static final int action_decrease = 2131951648;
        public static final int action_downloads = 2131951649;
        public static final int action_home = 2131951650;
        public static final int action_increase = 2131951651;
        public static final int action_instructions = 2131951652;
        public static final int action_login = 2131951653;
        public static final int action_login_cancel = 2131951654;
        public static final int action_login_max_users = 2131951655;
        public static final int action_logout = 2131951656;
        public static final int action_make_available_offline = 2131951657;
        public static final int action_next = 2131951658;
        public static final int action_open_article_list = 2131951659;
        public static final int action_open_browser = 2131951660;
        public static final int action_pause = 2131951661;
        public static final int action_play = 2131951662;
        public static final int action_previous = 2131951663;
        public static final int action_read = 2131951664;
        public static final int action_replica = 2131951665;
        public static final int action_save = 2131951666;
        public static final int action_search = 2131951667;
        public static final int action_settings = 2131951668;
        public static final int action_share = 2131951669;
        public static final int action_titles = 2131951670;
        public static final int action_toggle_dop_wifi_only = 2131951671;
        public static final int action_toggle_download_on_push = 2131951672;
        public static final int action_toggle_push_notifications = 2131951673;
        public static final int activity_clear_cache = 2131951674;
        public static final int activity_name_about = 2131951675;
        public static final int add_favorite = 2131951676;
        public static final int advertisement = 2131951677;
        public static final int all_issues = 2131951678;
        public static final int all_titles = 2131951679;
        public static final int already_have_subscription = 2131951680;
        public static final int an_error_occurred = 2131951681;
        public static final int archive_delete_issue = 2131951686;
        public static final int archive_delete_issue_sub = 2131951687;
        public static final int archive_loading = 2131951688;
        public static final int article_list_header = 2131951689;
        public static final int automatic_delete_header = 2131951690;
        public static final int automatic_delete_instructions = 2131951691;
        public static final int automatic_delete_seven_days = 2131951692;
        public static final int automatic_delete_sub = 2131951693;
        public static final int automatic_delete_thirty_days = 2131951694;
        public static final int automatic_delete_topbar_text = 2131951695;
        public static final int automatic_delete_two_days = 2131951696;
        public static final int automatic_downloads_header = 2131951697;
        public static final int automatic_downloads_mobile_data_header = 2131951698;
        public static final int automatic_downloads_mobile_data_sub = 2131951699;
        public static final int automatic_downloads_sub = 2131951700;
        public static final int automatic_downloads_titles_selected = 2131951701;
        public static final int automatic_downloads_topbar_text = 2131951702;
        public static final int available_offline = 2131951703;
        public static final int back_to_article = 2131951704;
        public static final int button_clear = 2131951707;
        public static final int button_no = 2131951708;
        public static final int button_ok = 2131951709;
        public static final int button_yes = 2131951710;
        public static final int buy = 2131951711;
        public static final int buy_with_price = 2131951712;
        public static final int cancel = 2131951713;
        public static final int carouselcard_text_last_read_date = 2131951714;
        public static final int carouselcard_text_new_version = 2131951715;
        public static final int choose_title = 2131951720;
        public static final int choose_which_voice_to_use_for_speech_synthesis = 2131951721;
        public static final int clear_x = 2131951723;
        public static final int cmp_button_approve_all = 2131951724;
        public static final int cmp_button_approve_required = 2131951725;
        public static final int cmp_button_approve_selected = 2131951726;
        public static final int cmp_button_settings = 2131951727;
        public static final int configure_login = 2131951747;
        public static final int connection_error_instructions_downloaded = 2131951748;
        public static final int connection_error_instructions_retry = 2131951749;
        public static final int connection_error_no_internet = 2131951750;
        public static final int connection_error_server_unavailable = 2131951751;
        public static final int connection_error_server_unavailable_instructions = 2131951752;
        public static final int connection_error_show_downloaded = 2131951753;
        public static final int contents = 2131951754;
        public static final int delete_cache_instructions = 2131951758;
        public static final int delete_download = 2131951759;
        public static final int delete_x = 2131951760;
        public static final int desc_download_button = 2131951761;
        public static final int desc_hide_password_button = 2131951762;
        public static final int desc_show_password_button = 2131951763;
        public static final int dialog_login_customer_email = 2131951764;
        public static final int dialog_login_customer_number = 2131951765;
        public static final int dialog_login_customer_number_or_email = 2131951766;
        public static final int dialog_login_email = 2131951767;
        public static final int dialog_login_header = 2131951768;
        public static final int dialog_login_password = 2131951769;
        public static final int dialog_login_username = 2131951770;
        public static final int dialog_logout = 2131951771;
        public static final int done = 2131951941;
        public static final int download_finished_text = 2131951942;
        public static final int download_finished_text_with_title = 2131951943;
        public static final int download_finished_text_with_title_multiple = 2131951944;
        public static final int download_finished_title = 2131951945;
        public static final int download_issue = 2131951946;
        public static final int download_x = 2131951947;
        public static final int downloaded = 2131951948;
        public static final int downloading = 2131951949;
        public static final int downloading_issue_offline = 2131951950;
        public static final int downloading_new_voices = 2131951951;
        public static final int empty = 2131951952;
        public static final int error_code = 2131951953;
        public static final int error_code_instructions = 2131951954;
        public static final int error_code_recieved_message = 2131951955;
        public static final int error_code_recieved_title = 2131951956;
        public static final int error_code_saved = 2131951957;
        public static final int error_session_expired = 2131951959;
        public static final int exit_app = 2131951960;
        public static final int favorites = 2131951968;
        public static final int fetch_issue_all_failed = 2131951972;
        public static final int filter_header = 2131951973;
        public static final int filter_show = 2131951974;
        public static final int filter_show_all = 2131951975;
        public static final int filter_show_bought = 2131951976;
        public static final int filter_show_downloaded = 2131951977;
        public static final int filter_show_only = 2131951978;
        public static final int filter_show_read = 2131951979;
        public static final int filter_show_unread = 2131951980;
        public static final int filter_title_and_x_more = 2131951981;
        public static final int filter_titles = 2131951982;
        public static final int forgot_password = 2131951983;
        public static final int from = 2131951984;
        public static final int from_date = 2131951985;
        public static final int help_description_adapted_reading = 2131951991;
        public static final int help_description_article_list = 2131951992;
        public static final int help_description_available_offline = 2131951993;
        public static final int help_description_replica_navigation = 2131951994;
        public static final int help_description_replica_overview = 2131951995;
        public static final int help_description_search = 2131951996;
        public static final int help_description_text_settings = 2131951997;
        public static final int help_title_adapted_reading = 2131951998;
        public static final int help_title_article_list = 2131951999;
        public static final int help_title_available_offline = 2131952000;
        public static final int help_title_replica_navigation = 2131952001;
        public static final int help_title_replica_overview = 2131952002;
        public static final int help_title_search = 2131952003;
        public static final int help_title_text_settings = 2131952004;
        public static final int hide_pages = 2131952006;
        public static final int issue = 2131952008;
        public static final int issue_downloading = 2131952009;
        public static final int issue_opening = 2131952010;
        public static final int issues_that_you_have_downloaded_appear_here = 2131952011;
        public static final int item_article_list_page = 2131952012;
        public static final int later = 2131952015;
        public static final int latest_issue_header_read_text = 2131952016;
        public static final int latest_issue_item_article_count = 2131952017;
        public static final int latest_issue_item_article_count_format = 2131952018;
        public static final int latest_issue_item_read = 2131952019;
        public static final int latest_issue_item_read_again = 2131952020;
        public static final int license_topbar_text = 2131952024;
        public static final int login = 2131952025;
        public static final int login_create_account = 2131952026;
        public static final int login_empty_customer_email = 2131952027;
        public static final int login_empty_customer_number = 2131952028;
        public static final int login_empty_customer_number_or_email = 2131952029;
        public static final int login_empty_password = 2131952030;
        public static final int login_empty_username = 2131952031;
        public static final int login_failed_customer_number_or_email = 2131952032;
        public static final int login_failed_general = 2131952033;
        public static final int login_failed_invalid_email = 2131952034;
        public static final int login_failed_invalid_number = 2131952035;
        public static final int login_failed_no_browser = 2131952036;
        public static final int login_failed_too_many_users = 2131952037;
        public static final int login_failed_unknown_error = 2131952038;
        public static final int login_forgot_password = 2131952039;
        public static final int login_header_subtitle = 2131952040;
        public static final int login_header_title = 2131952041;
        public static final int login_invalid_customer_email = 2131952042;
        public static final int login_no_account = 2131952043;
        public static final int login_or_register_to_search_archive = 2131952044;
        public static final int login_remember_credentials = 2131952045;
        public static final int login_success = 2131952046;
        public static final int login_title = 2131952047;
        public static final int login_title_generic = 2131952048;
        public static final int logout_failed_general = 2131952049;
        public static final int logout_failed_no_browser = 2131952050;
        public static final int medium_date_format = 2131952086;
        public static final int menu_section_archive = 2131952087;
        public static final int menu_section_general = 2131952088;
        public static final int navigate_up = 2131952125;
        public static final int no_access = 2131952126;
        public static final int no_active_subscription = 2131952127;
        public static final int not_available_offline = 2131952129;
        public static final int notification_channel_decription = 2131952131;
        public static final int notification_channel_name = 2131952132;
        public static final int notifications = 2131952134;
        public static final int off = 2131952135;
        public static final int ok_delete_download = 2131952136;
        public static final int ok_delete_downloads = 2131952137;
        public static final int on = 2131952138;
        public static final int open_settings_to_change_voice = 2131952139;
        public static final int overview = 2131952141;
        public static final int pagenum_format = 2131952142;
        public static final int partnum_format = 2131952143;
        public static final int password_hint = 2131952144;
        public static final int publication_date_format = 2131952153;
        public static final int purchase = 2131952154;
        public static final int purchase_already_have_account = 2131952155;
        public static final int purchase_description = 2131952156;
        public static final int rate = 2131952157;
        public static final int rate_app = 2131952158;
        public static final int rate_app_description = 2131952159;
        public static final int read = 2131952160;
        public static final int read_more = 2131952161;
        public static final int read_status_datetime = 2131952162;
        public static final int read_status_today = 2131952163;
        public static final int read_status_unread = 2131952164;
        public static final int read_status_yesterday = 2131952165;
        public static final int reader_article_list_heading = 2131952166;
        public static final int reader_black = 2131952167;
        public static final int reader_button_article_in_replica = 2131952168;
        public static final int reader_button_share_article = 2131952169;
        public static final int reader_color = 2131952170;
        public static final int reader_current_item_heading = 2131952171;
        public static final int reader_current_item_text = 2131952172;
        public static final int reader_font = 2131952173;
        public static final int reader_line_spacing = 2131952174;
        public static final int reader_line_width = 2131952175;
        public static final int reader_partpager_part_articles = 2131952176;
        public static final int reader_reading_time_one_minute = 2131952177;
        public static final int reader_reading_time_x_minutes = 2131952178;
        public static final int reader_sepia = 2131952179;
        public static final int reader_sidebar_read_more = 2131952180;
        public static final int reader_text_size = 2131952181;
        public static final int reader_white = 2131952182;
        public static final int remove_favorite = 2131952183;
        public static final int replica_current_item_heading = 2131952184;
        public static final int replica_overview_browse_button_next = 2131952185;
        public static final int replica_overview_browse_button_prev = 2131952186;
        public static final int restore_purchases = 2131952187;
        public static final int retrieving_share_url = 2131952188;
        public static final int retry = 2131952189;
        public static final int search_the_archive = 2131952191;
        public static final int settings_automatic_delete = 2131952192;
        public static final int settings_automatic_downloads = 2131952193;
        public static final int settings_cmp = 2131952194;
        public static final int settings_copy_error = 2131952195;
        public static final int settings_custom_link = 2131952196;
        public static final int settings_delete_downloads = 2131952197;
        public static final int settings_licences = 2131952198;
        public static final int settings_policy = 2131952199;
        public static final int settings_rate_app = 2131952200;
        public static final int settings_show_instructions = 2131952201;
        public static final int settings_support = 2131952202;
        public static final int share_article_failed = 2131952203;
        public static final int share_article_not_allowed = 2131952204;
        public static final int share_article_quota_exceeded = 2131952205;
        public static final int share_spread_failed = 2131952206;
        public static final int share_spread_not_allowed = 2131952207;
        public static final int share_spread_quota_exceeded = 2131952208;
        public static final int sharing_hint = 2131952209;
        public static final int show_pages = 2131952210;
        public static final int show_x_hits = 2131952211;
        public static final int slideshow_viewmore = 2131952212;
        public static final int snackbar_active_subscription = 2131952213;
        public static final int snackbar_backend_error = 2131952214;
        public static final int snackbar_dismiss = 2131952215;
        public static final int snackbar_no_subscriptions = 2131952216;
        public static final int snackbar_open_issue_failed = 2131952217;
        public static final int snackbar_restore_subscription = 2131952218;
        public static final int snackbar_subscriptions_restored = 2131952219;
        public static final int spread_number = 2131952220;
        public static final int spread_pagenum_format = 2131952221;
        public static final int startpage_loading_dialog = 2131952223;
        public static final int status_off = 2131952225;
        public static final int status_on = 2131952226;
        public static final int store_user_pass = 2131952227;
        public static final int subscribe = 2131952228;
        public static final int subscribe_with_period = 2131952229;
        public static final int subscription_action = 2131952230;
        public static final int tab_title_archive = 2131952232;
        public static final int tab_title_custom = 2131952233;
        public static final int tab_title_home = 2131952234;
        public static final int tab_title_my_content = 2131952235;
        public static final int tab_title_settings = 2131952236;
        public static final int tab_title_titles_overview = 2131952237;
        public static final int text_clear_cache = 2131952241;
        public static final int text_downloaded_material = 2131952242;
        public static final int text_setting_tab_text = 2131952243;
        public static final int text_setting_tab_theme = 2131952244;
        public static final int text_settings = 2131952245;
        public static final int this_looks_empty = 2131952246;
        public static final int to = 2131952247;
        public static final int to_date = 2131952248;
        public static final int toast_already_logged_in = 2131952249;
        public static final int toastbtn_read = 2131952250;
        public static final int toastmsg_access_denied = 2131952251;
        public static final int toastmsg_article_not_found = 2131952252;
        public static final int toastmsg_bad_call = 2131952253;
        public static final int toastmsg_failed_writing_to_file = 2131952254;
        public static final int toastmsg_file_not_found = 2131952255;
        public static final int toastmsg_issue_fetched = 2131952256;
        public static final int toastmsg_issue_loading_error = 2131952257;
        public static final int toastmsg_issue_new_version = 2131952258;
        public static final int toastmsg_no_internet_connection = 2131952259;
        public static final int toastmsg_no_product = 2131952260;
        public static final int toastmsg_no_startpage = 2131952261;
        public static final int toastmsg_replica_unavailable = 2131952262;
        public static final int toastmsg_request_failed = 2131952263;
        public static final int toastmsg_startpage_loading_error = 2131952264;
        public static final int toastmsg_subscription_required = 2131952265;
        public static final int toastmsg_trial_period_expired = 2131952266;
        public static final int transfer_favorite_body = 2131952267;
        public static final int transfer_favorite_title = 2131952268;
        public static final int translate_acute_E = 2131952269;
        public static final int translate_acute_e = 2131952270;
        public static final int translate_asterisk = 2131952271;
        public static final int translate_at = 2131952272;
        public static final int translate_backslash = 2131952273;
        public static final int translate_colon = 2131952274;
        public static final int translate_comma = 2131952275;
        public static final int translate_double_quote = 2131952276;
        public static final int translate_equal = 2131952277;
        public static final int translate_exclamation_mark = 2131952278;
        public static final int translate_grave_E = 2131952279;
        public static final int translate_grave_e = 2131952280;
        public static final int translate_greater_than = 2131952281;
        public static final int translate_left_brace = 2131952282;
        public static final int translate_left_bracket = 2131952283;
        public static final int translate_left_parenthesis = 2131952284;
        public static final int translate_less_than = 2131952285;
        public static final int translate_minus = 2131952286;
        public static final int translate_number = 2131952287;
        public static final int translate_period = 2131952288;
        public static final int translate_plus = 2131952289;
        public static final int translate_question_mark = 2131952290;
        public static final int translate_right_brace = 2131952291;
        public static final int translate_right_bracket = 2131952292;
        public static final int translate_right_parenthesis = 2131952293;
        public static final int translate_semicolon = 2131952294;
        public static final int translate_single_quote = 2131952295;
        public static final int translate_slash = 2131952296;
        public static final int translate_space = 2131952297;
        public static final int translate_tilde = 2131952298;
        public static final int translate_underscore = 2131952299;
        public static final int tts_enabled = 2131952300;
        public static final int tts_modal_dialog_download = 2131952302;
        public static final int tts_modal_dialog_select = 2131952303;
        public static final int tts_modal_dialog_start = 2131952304;
        public static final int tts_modal_dialog_title = 2131952305;
        public static final int tts_voice = 2131952306;
        public static final int tts_voice_button = 2131952307;
        public static final int tts_voice_download = 2131952308;
        public static final int tts_voice_select = 2131952309;
        public static final int username = 2131952310;
        public static final int version = 2131952313;
        public static final int webview_template_failed = 2131952314;
        public static final int welcome_view_body = 2131952315;
        public static final int welcome_view_get_started = 2131952316;
        public static final int welcome_view_welcome = 2131952317;
        public static final int x_articles = 2131952318;
        public static final int x_articles_single = 2131952319;
        public static final int x_downloaded_publication = 2131952320;
        public static final int x_downloaded_publications = 2131952321;
        public static final int x_hit = 2131952322;
        public static final int x_hits = 2131952323;
        public static final int x_issue = 2131952324;
        public static final int x_issues = 2131952325;
        public static final int x_selected = 2131952326;
        public static final int x_selected_single = 2131952327;
        public static final int you_have_no_favorites = 2131952328;

        private string() {
        }
    }

    public static final class style {
        public static final int DialogAnimationFromLeftToRight = 2132017434;
        public static final int DialogAnimationFromRightToLeft = 2132017435;
        public static final int DialogSlideAnimationDownToUp = 2132017436;
        public static final int DialogSlideAnimationUpToDown = 2132017437;
        public static final int MaterialButton = 2132017505;
        public static final int ModalDialog_Button = 2132017507;
        public static final int ModalDialog_Button_SecondaryButton = 2132017508;
        public static final int ModalDialog_TextView = 2132017509;
        public static final int PrenlyTextSubtitle1 = 2132017555;
        public static final int PrenlyTextSubtitle2 = 2132017556;
        public static final int SearchFieldStyle = 2132017577;
        public static final int Switch = 2132017631;
        public static final int TextAppearanceDialog = 2132017769;
        public static final int Theme_AppCompat_Light_NoActionBar = 2132017793;
        public static final int Theme_App_Dialog_Modal = 2132017772;
        public static final int WhiteStyle = 2132017983;

        private style() {
        }
    }
}
