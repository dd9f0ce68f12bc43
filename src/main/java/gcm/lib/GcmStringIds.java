/*
 * Holds fixed integer ids for string resources, all assigned once in the static initialiser: the
 * app name plus a set of Google Play services, sign-in and wallet strings. GcmIntentService passes
 * app_name to getString when a push message has no title.
 */
package gcm.lib;

public final class GcmStringIds {
    /**
     * getString resolves the string by this number alone, so it must match the id the app's
     * resource table gives app_name. A number with no string resource makes getString throw
     * Resources.NotFoundException.
     */
    public static final int app_name;

    public static final int common_google_play_services_notification_ticker;
    public static final int common_google_play_services_notification_needs_installation_title;
    public static final int common_google_play_services_notification_needs_update_title;
    public static final int common_google_play_services_needs_enabling_title;
    public static final int common_google_play_services_error_notification_requested_by_msg;
    public static final int common_google_play_services_install_title;
    public static final int common_google_play_services_install_text_phone;
    public static final int common_google_play_services_install_text_tablet;
    public static final int common_google_play_services_install_button;
    public static final int common_google_play_services_enable_title;
    public static final int common_google_play_services_enable_text;
    public static final int common_google_play_services_enable_button;
    public static final int common_google_play_services_update_title;
    public static final int common_google_play_services_update_text;
    public static final int common_google_play_services_network_error_title;
    public static final int common_google_play_services_network_error_text;
    public static final int common_google_play_services_invalid_account_title;
    public static final int common_google_play_services_invalid_account_text;
    public static final int common_google_play_services_unknown_issue;
    public static final int common_google_play_services_unsupported_title;
    public static final int common_google_play_services_unsupported_text;
    public static final int common_google_play_services_unsupported_date_text;
    public static final int common_google_play_services_update_button;

    public static final int common_signin_button_text;
    public static final int common_signin_button_text_long;
    public static final int wallet_buy_button_place_holder;

    static {
        // Because these finals are assigned in a static block rather than at declaration, they are
        // not compile-time constants. Code that uses them reads the value at run time instead of
        // inlining it, and they cannot serve as switch case labels.
        app_name = 2131230746;

        // The values run consecutively in declaration order, with app_name one past the last of
        // them. Each must match the resource table for a lookup to return the intended string.
        common_google_play_services_notification_ticker = 2131230720;
        common_google_play_services_notification_needs_installation_title = 2131230721;
        common_google_play_services_notification_needs_update_title = 2131230722;
        common_google_play_services_needs_enabling_title = 2131230723;
        common_google_play_services_error_notification_requested_by_msg = 2131230724;
        common_google_play_services_install_title = 2131230725;
        common_google_play_services_install_text_phone = 2131230726;
        common_google_play_services_install_text_tablet = 2131230727;
        common_google_play_services_install_button = 2131230728;
        common_google_play_services_enable_title = 2131230729;
        common_google_play_services_enable_text = 2131230730;
        common_google_play_services_enable_button = 2131230731;
        common_google_play_services_update_title = 2131230732;
        common_google_play_services_update_text = 2131230733;
        common_google_play_services_network_error_title = 2131230734;
        common_google_play_services_network_error_text = 2131230735;
        common_google_play_services_invalid_account_title = 2131230736;
        common_google_play_services_invalid_account_text = 2131230737;
        common_google_play_services_unknown_issue = 2131230738;
        common_google_play_services_unsupported_title = 2131230739;
        common_google_play_services_unsupported_text = 2131230740;
        common_google_play_services_unsupported_date_text = 2131230741;
        common_google_play_services_update_button = 2131230742;

        // Every blank final here must be assigned exactly once in this block; leaving one out or
        // assigning it twice is a compile error.
        common_signin_button_text = 2131230743;
        common_signin_button_text_long = 2131230744;
        wallet_buy_button_place_holder = 2131230745;
    }
}
