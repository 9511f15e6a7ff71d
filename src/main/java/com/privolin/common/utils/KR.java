/*
 * Collects resource names as string constants, grouped into static nested classes named after
 * Android resource types: style, string, layout, id and drawable carry values, while menu, dimen,
 * color, attr and anim are empty. Every value is a plain String, not an int resource id, so
 * nothing checks at build time that a resource by that name exists. Because each field is a static
 * final String initialised with a literal, it is a compile-time constant that Java copies into the
 * classes that read it, so a changed value takes effect only after those classes are recompiled.
 * Most values repeat their field name exactly, with two exceptions noted below.
 */
package com.privolin.common.utils;

/**
 * Declares no fields or methods of its own, only the nested classes, and since it declares no
 * constructor Java gives it a public no-argument one.
 */
public class KR {

    /**
     * Style names; the nested class is final, so it cannot be subclassed, and its constants are
     * reached as KR.style.NAME.
     */
    public static final class style{
        /**
         * The value matches the field name, so KR.style.LoginAccountAnimation yields
         * "LoginAccountAnimation".
         */
        public static final String LoginAccountAnimation = "LoginAccountAnimation";
        /**
         * Here the field name and the value differ: anything matching against the style name sees
         * "CSDialogStyle", and renaming the field leaves that value unchanged.
         */
        public static final String MyDialogStyle = "CSDialogStyle";
    }

    /**
     * String entries; every value except token_expired equals its field name, for example
     * psd_error holds "psd_error".
     */
    public static final class string{
        public static final String account_error = "account_error";
        public static final String guest = "guest";
        public static final String has_bound = "has_bound";
        public static final String login_failed = "login_failed";
        public static final String operating_frequency = "operating_frequency";
        public static final String p_agree_policy = "p_agree_policy";
        public static final String please_login_first = "please_login_first";
        public static final String psd_error = "psd_error";
        public static final String re_psd_error = "re_psd_error";
        public static final String send_email = "send_email";
        /**
         * Unlike its siblings this holds finished Chinese text, saying that the login state has
         * expired and the user should log in again, instead of a key equal to the field name.
         */
        public static final String token_expired = "登入狀態過期,請重新登入";
        public static final String v_code_error = "v_code_error";
    }

    /**
     * Empty, like dimen, color, attr and anim below; code that names a member of any of them will
     * not compile until a constant is added to that class.
     */
    public static final class menu{

    }

    /**
     * Layout names, each identical to its field; the pairs ending in 2, such as dialog_login and
     * dialog_login2, are separate names with nothing linking them in this class.
     */
    public static final class layout{
        public static final String activity_web_view = "activity_web_view";
        public static final String cs_floatview_left = "cs_floatview_left";
        public static final String cs_floatview_right = "cs_floatview_right";
        public static final String dialog_bind = "dialog_bind";
        public static final String dialog_bind2 = "dialog_bind2";
        public static final String dialog_find_psd = "dialog_find_psd";
        public static final String dialog_login = "dialog_login";
        public static final String dialog_login2 = "dialog_login2";
        public static final String dialog_privacy = "dialog_privacy";
        public static final String dialog_quick_login = "dialog_quick_login";
        public static final String dialog_re_login = "dialog_re_login";
        public static final String dialog_register = "dialog_register";
        public static final String item_account_pop = "item_account_pop";
        public static final String item_account_pop2 = "item_account_pop2";
        public static final String view_topbar = "view_topbar";
    }

    /**
     * View id names, each identical to its field; the blank lines only split the list into runs
     * and mean nothing to Java.
     */
    public static final class id{
        public static final String imBack = "imBack";
        public static final String tvTitle = "tvTitle";
        public static final String imageView = "imageView";
        public static final String textView = "textView";
        public static final String ll_fb_login = "ll_fb_login";
        public static final String ll_gp_login = "ll_gp_login";
        public static final String tv_login_btn = "tv_login_btn";
        public static final String iv_login_more = "iv_login_more";
        public static final String tv_read_and_agree = "tv_read_and_agree";
        public static final String tv_privacy_policy = "tv_privacy_policy";

        /**
         * This run and the ones below share one flat class, so the compiler rejects a repeated
         * field name anywhere in KR.id, but two fields could still share a value without any
         * error.
         */
        public static final String tv_fb_btn = "tv_fb_btn";
        public static final String tv_gp_btn = "tv_gp_btn";
        public static final String tv_twitter_btn = "tv_twitter_btn";
        public static final String tv_fb_login = "tv_fb_login";
        public static final String progress_bar = "progress_bar";
        public static final String tv_privacy_policy_content = "tv_privacy_policy_content";
        public static final String tv_fb_service = "tv_fb_service";
        public static final String tv_tw_service = "tv_tw_service";
        public static final String tv_hide = "tv_hide";
        public static final String tv_guest = "tv_guest";
        public static final String et_account_input = "et_account_input";
        public static final String iv_cancel_bind = "iv_cancel_bind";
        public static final String et_psd_input = "et_psd_input";
        public static final String iv_eye_psd = "iv_eye_psd";
        public static final String tv_forget_psd = "tv_forget_psd";
        public static final String tv_other_account = "tv_other_account";
        public static final String ll_account_input = "ll_account_input";
        public static final String ll_psd_input = "ll_psd_input";

        public static final String et_email = "et_email";
        public static final String et_psd_bind = "et_psd_bind";
        public static final String et_confirm_psd_bind = "et_confirm_psd_bind";
        public static final String iv_clear_account_bind = "iv_clear_account_bind";
        public static final String iv_eye_bind = "iv_eye_bind";
        public static final String iv_confirm_eye_bind = "iv_confirm_eye_bind";
        public static final String tv_confirm_bind = "tv_confirm_bind";
        public static final String ll_confirm_psd_input = "ll_confirm_psd_input";

        public static final String et_email_bind = "et_email_bind";
        public static final String et_vcode = "et_vcode";
        public static final String et_new_psd = "et_new_psd";
        public static final String iv_clear_account = "iv_clear_account";
        public static final String iv_floatview_left = "iv_floatview_left";
        public static final String iv_cancel_find = "iv_cancel_find";
        public static final String iv_confirm_eye = "iv_confirm_eye";
        public static final String et_confirm_psd = "et_confirm_psd";
        public static final String iv_new_psd_eye = "iv_new_psd_eye";
        public static final String tv_confirm_find = "tv_confirm_find";
        public static final String ll_vcode_input = "ll_vcode_input";
        public static final String ll_new_psd_input = "ll_new_psd_input";
        public static final String tv_bind_failed = "tv_bind_failed";
        public static final String ll_floatview_left_extends = "ll_floatview_left_extends";

        public static final String iv_cancel = "iv_cancel";
        public static final String et_register_account = "et_register_account";
        public static final String et_register_psd = "et_register_psd";
        public static final String iv_eye_register_psd = "iv_eye_register_psd";
        public static final String tv_register = "tv_register";
        public static final String tv_back = "tv_back";
        public static final String ll_floatview_right_extends = "ll_floatview_right_extends";
        public static final String login_account = "login_account";
        public static final String iv_login_type = "iv_login_type";

        public static final String ll_csfloat_hint = "ll_csfloat_hint";
        public static final String ll_csfloat_right_hint = "ll_csfloat_right_hint";
        public static final String tv_send_email = "tv_send_email";

        public static final String tv_user_login = "tv_user_login";
        public static final String tv_fb_bind = "tv_fb_bind";
        public static final String tv_google_bind = "tv_google_bind";
        public static final String tv_google_login= "tv_google_login";
        public static final String tv_twitter_login= "tv_twitter_login";
        public static final String tv_tourist_login= "tv_tourist_login";
        public static final String tv_register_and_login ="tv_register_and_login";
        public static final String tv_bind = "tv_bind";
        public static final String delete = "delete";
        public static final String corner_gray_rect = "corner_gray_rect";
        public static final String corner_red_rect = "corner_red_rect";
        public static final String tv_login_name = "tv_login_name";
        public static final String text_version = "text_version";
        public static final String web_view = "web_view";
    }

    /**
     * Drawable names, each identical to its field; icon_f and f_icon, and icon_g and g_icon, exist
     * as distinct values, so the exact spelling decides which one is meant.
     */
    public static final class drawable{
        public static final String cs_floatmenu_main = "cs_floatmenu_main";
        public static final String fb_float_icon = "fb_float_icon";
        public static final String gray_btn_top = "gray_btn_top";
        public static final String green_btn_top = "green_btn_top";
        public static final String white_btn_bottom = "white_btn_bottom";
        public static final String white_btn_top = "white_btn_top";
        /**
         * The open and closed eye icons are two separate names; nothing here ties one to the
         * other.
         */
        public static final String eye_open_icon = "eye_open_icon";
        public static final String eye_close_icon = "eye_close_icon";
        public static final String icon_f = "icon_f";
        public static final String icon_g = "icon_g";
        public static final String icon_t = "icon_t";
        public static final String f_icon = "f_icon";
        public static final String g_icon = "g_icon";
        public static final String check_icon = "check_icon";
        public static final String uncheck_icon = "uncheck_icon";
        public static final String icon_user = "icon_user";
    }

    public static final class dimen{

    }

    public static final class color{

    }

    public static final class attr{

    }

    public static final class anim{

    }
}
