package com.velmefen.piclist;

public final class R {

    public static final class anim {
        public static final int close_enter = 2130968576;
        public static final int close_exit = 2130968577;
        public static final int fade_in = 2130968578;
        public static final int fade_out = 2130968579;
        public static final int open_enter = 2130968580;
        public static final int open_exit = 2130968581;
    }

    public static final class array {
        public static final int picture_click_links = 2131361792;
    }

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adUnitId = 2130771969;
        public static final int buttonBarButtonStyle = 2130771985;
        public static final int buttonBarStyle = 2130771984;
        public static final int cameraBearing = 2130771971;
        public static final int cameraTargetLat = 2130771972;
        public static final int cameraTargetLng = 2130771973;
        public static final int cameraTilt = 2130771974;
        public static final int cameraZoom = 2130771975;
        public static final int mapType = 2130771970;
        public static final int uiCompass = 2130771976;
        public static final int uiRotateGestures = 2130771977;
        public static final int uiScrollGestures = 2130771978;
        public static final int uiTiltGestures = 2130771979;
        public static final int uiZoomControls = 2130771980;
        public static final int uiZoomGestures = 2130771981;
        public static final int useViewLifecycle = 2130771982;
        public static final int zOrderOnTop = 2130771983;
    }

    public static final class color {
        public static final int black_overlay = 2131165203;
        public static final int blue_dark = 2131165197;
        public static final int common_action_bar_splitter = 2131165193;
        public static final int common_signin_btn_dark_text_default = 2131165184;
        public static final int common_signin_btn_dark_text_disabled = 2131165186;
        public static final int common_signin_btn_dark_text_focused = 2131165187;
        public static final int common_signin_btn_dark_text_pressed = 2131165185;
        public static final int common_signin_btn_default_background = 2131165192;
        public static final int common_signin_btn_light_text_default = 2131165188;
        public static final int common_signin_btn_light_text_disabled = 2131165190;
        public static final int common_signin_btn_light_text_focused = 2131165191;
        public static final int common_signin_btn_light_text_pressed = 2131165189;
        public static final int common_signin_btn_text_dark = 2131165204;
        public static final int common_signin_btn_text_light = 2131165205;
        public static final int green_dark = 2131165198;
        public static final int grey1 = 2131165199;
        public static final int grey_light = 2131165200;
        public static final int timestamp_textColor = 2131165202;
        public static final int user_name_textColor = 2131165201;
        public static final int white1 = 2131165194;
        public static final int white2 = 2131165195;
        public static final int white3 = 2131165196;
    }

    public static final class dimen {
        public static final int adview_desc_layoutMargin = 2131427340;
        public static final int adview_download_padding_horizental = 2131427342;
        public static final int adview_download_padding_vertical = 2131427341;
        public static final int avatar_icon_height = 2131427344;
        public static final int avatar_icon_width = 2131427343;
        public static final int avatar_marginLeft = 2131427347;
        public static final int avatar_marginRight = 2131427348;
        public static final int banner_ad_height = 2131427328;
        public static final int banner_ad_width = 2131427329;
        public static final int divider_padding = 2131427333;
        public static final int funny_item_layoutMargin = 2131427337;
        public static final int funny_item_paddingBottom = 2131427338;
        public static final int funny_pic_padding = 2131427330;
        public static final int nav_btn_height = 2131427336;
        public static final int nav_btn_width = 2131427335;
        public static final int pic_action_bar_minHeight = 2131427334;
        public static final int pic_desc_padding = 2131427331;
        public static final int pic_desc_textview_height = 2131427339;
        public static final int timestamp_textSize = 2131427350;
        public static final int top_title_bar_height = 2131427332;
        public static final int user_info_bar_paddingBottom = 2131427346;
        public static final int user_info_bar_paddingTop = 2131427345;
        public static final int user_name_textSize = 2131427349;
    }

    public static final class drawable {
        public static final int banner_close = 2130837504;
        public static final int common_signin_btn_icon_dark = 2130837505;
        public static final int common_signin_btn_icon_disabled_dark = 2130837506;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837507;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837508;
        public static final int common_signin_btn_icon_disabled_light = 2130837509;
        public static final int common_signin_btn_icon_focus_dark = 2130837510;
        public static final int common_signin_btn_icon_focus_light = 2130837511;
        public static final int common_signin_btn_icon_light = 2130837512;
        public static final int common_signin_btn_icon_normal_dark = 2130837513;
        public static final int common_signin_btn_icon_normal_light = 2130837514;
        public static final int common_signin_btn_icon_pressed_dark = 2130837515;
        public static final int common_signin_btn_icon_pressed_light = 2130837516;
        public static final int common_signin_btn_text_dark = 2130837517;
        public static final int common_signin_btn_text_disabled_dark = 2130837518;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837519;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837520;
        public static final int common_signin_btn_text_disabled_light = 2130837521;
        public static final int common_signin_btn_text_focus_dark = 2130837522;
        public static final int common_signin_btn_text_focus_light = 2130837523;
        public static final int common_signin_btn_text_light = 2130837524;
        public static final int common_signin_btn_text_normal_dark = 2130837525;
        public static final int common_signin_btn_text_normal_light = 2130837526;
        public static final int common_signin_btn_text_pressed_dark = 2130837527;
        public static final int common_signin_btn_text_pressed_light = 2130837528;
        public static final int dialog_ad_close = 2130837529;
        public static final int dialog_ad_divider = 2130837530;
        public static final int dialog_ad_download = 2130837531;
        public static final int download = 2130837532;
        public static final int funny_item_bg = 2130837533;
        public static final int grey_bg = 2130837534;
        public static final int grey_border = 2130837535;
        public static final int ic_launcher = 2130837536;
        public static final int ic_plusone_medium_off_client = 2130837537;
        public static final int ic_plusone_small_off_client = 2130837538;
        public static final int ic_plusone_standard_off_client = 2130837539;
        public static final int ic_plusone_tall_off_client = 2130837540;
        public static final int like = 2130837541;
        public static final int nav_back = 2130837542;
        public static final int nav_download = 2130837543;
        public static final int nav_share = 2130837544;
        public static final int rect_with_corner = 2130837545;
        public static final int shap_dialog_bg_corner = 2130837546;
        public static final int shape_banner_bg = 2130837547;
        public static final int share = 2130837548;
        public static final int unlike = 2130837549;
        public static final int white_gradient_vertical = 2130837550;
    }

    public static final class id {
        public static final int ad_layout = 2131230726;
        public static final int hybrid = 2131230724;
        public static final int item_download = 2131230736;
        public static final int item_download_container = 2131230735;
        public static final int item_image_gif = 2131230730;
        public static final int item_like = 2131230732;
        public static final int item_like_container = 2131230731;
        public static final int item_share = 2131230734;
        public static final int item_share_container = 2131230733;
        public static final int list_funny = 2131230728;
        public static final int none = 2131230720;
        public static final int normal = 2131230721;
        public static final int progressBar1 = 2131230725;
        public static final int satellite = 2131230722;
        public static final int terrain = 2131230723;
        public static final int title = 2131230729;
        public static final int web_page = 2131230727;
    }

    public static final class integer {
        public static final int delay_millis_of_recommend_app_dialog_show = 2131296257;
        public static final int google_play_services_version = 2131296256;
    }

    public static final class layout {
        public static final int activity_web = 2130903040;
        public static final int fragment_funny_list = 2130903041;
        public static final int image = 2130903042;
        public static final int item_funny_thing = 2130903043;
    }

    public static final class string {
        public static final int admob_fullscreen_id = 2131034142;
        public static final int admob_id = 2131034141;
        public static final int adview_desc = 2131034154;
        public static final int app_name = 2131034112;
        public static final int auth_client_needs_enabling_title = 2131034134;
        public static final int auth_client_needs_installation_title = 2131034135;
        public static final int auth_client_needs_update_title = 2131034136;
        public static final int auth_client_play_services_err_notification_msg = 2131034137;
        public static final int auth_client_requested_by_msg = 2131034138;
        public static final int auth_client_using_bad_version_title = 2131034133;
        public static final int common_google_play_services_enable_button = 2131034119;
        public static final int common_google_play_services_enable_text = 2131034118;
        public static final int common_google_play_services_enable_title = 2131034117;
        public static final int common_google_play_services_install_button = 2131034116;
        public static final int common_google_play_services_install_text_phone = 2131034114;
        public static final int common_google_play_services_install_text_tablet = 2131034115;
        public static final int common_google_play_services_install_title = 2131034113;
        public static final int common_google_play_services_invalid_account_text = 2131034125;
        public static final int common_google_play_services_invalid_account_title = 2131034124;
        public static final int common_google_play_services_network_error_text = 2131034123;
        public static final int common_google_play_services_network_error_title = 2131034122;
        public static final int common_google_play_services_unknown_issue = 2131034126;
        public static final int common_google_play_services_unsupported_date_text = 2131034129;
        public static final int common_google_play_services_unsupported_text = 2131034128;
        public static final int common_google_play_services_unsupported_title = 2131034127;
        public static final int common_google_play_services_update_button = 2131034130;
        public static final int common_google_play_services_update_text = 2131034121;
        public static final int common_google_play_services_update_title = 2131034120;
        public static final int common_signin_button_text = 2131034131;
        public static final int common_signin_button_text_long = 2131034132;
        public static final int download = 2131034152;
        public static final int empty_description = 2131034149;
        public static final int favor = 2131034150;
        public static final int has_banner_ad = 2131034146;
        public static final int has_full_screen_ad = 2131034145;
        public static final int image_description = 2131034148;
        public static final int inmobi_fullscreen_id = 2131034144;
        public static final int inmobi_id = 2131034143;
        public static final int is_admob = 2131034139;
        public static final int is_inmobi = 2131034140;
        public static final int noti_msg = 2131034153;
        public static final int share = 2131034151;
        public static final int title = 2131034147;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
        public static final int MyDialog = 2131099650;
        public static final int ThemeBlack = 2131099651;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969};
        public static final int[] ButtonBarContainerTheme = {2130771984, 2130771985};
        public static final int[] MapAttrs = {2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adUnitId = 1;
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_buttonBarStyle = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
