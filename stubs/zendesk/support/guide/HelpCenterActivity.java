// Stand-in for the Zendesk Support SDK 5 (com.zendesk:support): not served by any Maven registry.
// Written for this app from its callers; it keeps the SDK's class and member names.
// The help center itself isn't available here: this activity only says that it is the help-center stand-in,
// with the settings it was opened with.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import pro.taxi777.Taxi777.R;
import zendesk.configurations.Configuration;
import zendesk.core.Zendesk;

/** The help center screen (stand-in). */
public class HelpCenterActivity extends Activity {

    static final String EXTRA_CONTACT_US_BUTTON_VISIBLE = "zendesk_stub_contact_us_button_visible";
    static final String EXTRA_SHOW_CONVERSATIONS_MENU_BUTTON = "zendesk_stub_show_conversations_menu_button";
    static final String EXTRA_CATEGORIES_COLLAPSED = "zendesk_stub_categories_collapsed";
    static final String EXTRA_ARTICLE_CONTACT_US_BUTTON_VISIBLE = "zendesk_stub_article_contact_us_button_visible";

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        String url = Zendesk.INSTANCE.getZendeskUrl();
        text.setText(getString(R.string.zendesk_stub_help_center_text, url != null ? url : ""));
        setContentView(text);
    }

    public static final class Builder {

        private boolean contactUsButtonVisible = true;
        private boolean showConversationsMenuButton = true;
        private boolean categoriesCollapsed = false;

        public Builder withContactUsButtonVisible(boolean visible) {
            contactUsButtonVisible = visible;
            return this;
        }

        public Builder withShowConversationsMenuButton(boolean show) {
            showConversationsMenuButton = show;
            return this;
        }

        public Builder withCategoriesCollapsed(boolean collapsed) {
            categoriesCollapsed = collapsed;
            return this;
        }

        /** Opens the help center screen with these settings and those of the given screens. */
        public void show(Context context, Configuration... configurations) {
            Intent intent = new Intent(context, HelpCenterActivity.class)
                    .putExtra(EXTRA_CONTACT_US_BUTTON_VISIBLE, contactUsButtonVisible)
                    .putExtra(EXTRA_SHOW_CONVERSATIONS_MENU_BUTTON, showConversationsMenuButton)
                    .putExtra(EXTRA_CATEGORIES_COLLAPSED, categoriesCollapsed);
            for (Configuration configuration : configurations) {
                if (configuration instanceof ViewArticleActivity.ArticleConfiguration) {
                    intent.putExtra(EXTRA_ARTICLE_CONTACT_US_BUTTON_VISIBLE,
                            ((ViewArticleActivity.ArticleConfiguration) configuration).contactUsButtonVisible);
                }
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
