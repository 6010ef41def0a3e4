package ru.yandex.money.android;

/**
 * The payment library's resource ids, one nested class per resource type.
 */
public final class R {
    /**
     * Compile-time constants are copied into every class that reads them, so a changed value needs
     * those classes rebuilt.
     */
    public static final class drawable {
        public static final int ym_ae = 2131230994;
        public static final int ym_ae_card = 2131230995;
        public static final int ym_card_process = 2131231005;
        public static final int ym_card_saved = 2131231006;
        public static final int ym_default_card = 2131231007;
        public static final int ym_mc = 2131231010;
        public static final int ym_mc_card = 2131231011;
        public static final int ym_visa = 2131231014;
        public static final int ym_visa_card = 2131231015;
    }

    /**
     * Each field is a static final int set by a literal, so any reference compiles to the number
     * itself, not to a field read. Values here are distinct and rise in the same order as the names
     * sort alphabetically.
     */
    public static final class id {
        public static final int error_view = 2131296495;
        public static final int web_view = 2131296996;
        public static final int ym_actions = 2131297003;
        public static final int ym_cancel = 2131297004;
        public static final int ym_card = 2131297005;
        public static final int ym_comment = 2131297007;
        public static final int ym_container = 2131297008;
        public static final int ym_csc = 2131297009;
        public static final int ym_csc_hint = 2131297010;
        public static final int ym_delete = 2131297011;
        public static final int ym_description = 2131297012;
        public static final int ym_error = 2131297013;
        public static final int ym_error_action = 2131297014;
        public static final int ym_error_message = 2131297015;
        public static final int ym_error_title = 2131297016;
        public static final int ym_pan_fragment = 2131297017;
        public static final int ym_pay = 2131297018;
        public static final int ym_payment_card_type = 2131297019;
        public static final int ym_payment_name = 2131297020;
        public static final int ym_payment_sum = 2131297021;
        public static final int ym_save_card = 2131297022;
        public static final int ym_success = 2131297023;
        public static final int ym_success_marker = 2131297024;
    }

    /**
     * Fields hold numeric identifiers, not text, so callers must resolve them through Android
     * resources to get the string. Only illegal_param_client_id has a matching _title entry. The oops
     * and something_wrong titles have no message of their own and stand alone.
     */
    public static final class string {
        public static final int ym_cards_payment_sum_value = 2131820887;
        public static final int ym_csc_back = 2131820888;
        public static final int ym_csc_code = 2131820889;
        public static final int ym_csc_four = 2131820890;
        public static final int ym_csc_front = 2131820891;
        public static final int ym_csc_hint = 2131820892;
        public static final int ym_csc_three = 2131820894;
        public static final int ym_error_action_try_again = 2131820895;
        public static final int ym_error_action_try_another_card = 2131820896;
        public static final int ym_error_authorization_reject = 2131820897;
        public static final int ym_error_csc_invalid = 2131820898;
        public static final int ym_error_illegal_param_client_id = 2131820899;
        public static final int ym_error_illegal_param_client_id_title = 2131820900;
        public static final int ym_error_illegal_param_csc = 2131820901;
        public static final int ym_error_oops_title = 2131820902;
        public static final int ym_error_payee_not_found = 2131820903;
        public static final int ym_error_payment_refused = 2131820904;
        public static final int ym_error_something_wrong_title = 2131820905;
        public static final int ym_error_unknown = 2131820906;
        public static final int ym_success_card_saved_description = 2131820907;
        public static final int ym_success_comment = 2131820908;
        public static final int ym_success_saving_card = 2131820911;
        public static final int ym_success_saving_card_description = 2131820912;
    }
}
