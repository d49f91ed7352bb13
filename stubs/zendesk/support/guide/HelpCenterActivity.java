// Stand-in for the Zendesk Support SDK 5 (com.zendesk:support): not served by any Maven registry.
// Written for this app from its callers; it keeps the SDK's class and member names.
// The help center itself isn't available here: this activity only says that it is the help-center stand-in,
// with the account URL the app set up; the builder's settings change nothing here.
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

    /** Its settings change nothing here: the stand-in screen has no buttons, menu or categories. */
    public static final class Builder {

        public Builder withContactUsButtonVisible(boolean visible) {
            return this;
        }

        public Builder withShowConversationsMenuButton(boolean show) {
            return this;
        }

        public Builder withCategoriesCollapsed(boolean collapsed) {
            return this;
        }

        /** Opens the help center screen. */
        public void show(Context context, Configuration... configurations) {
            Intent intent = new Intent(context, HelpCenterActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
