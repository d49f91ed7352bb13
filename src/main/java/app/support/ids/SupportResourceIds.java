/*
 * Holds fixed integer resource identifiers for help-menu, disabled-conversation and message-option
 * resources as compile-time constants.
 */
package app.support.ids;

public final class SupportResourceIds {
    public static final int zs_fragment_help_menu_conversations = 2131623942;
    public static final int zs_view_request_conversations_disabled_menu = 2131623943;
    public static final int zui_message_options_copy_retry_delete = 2131623944;
}
