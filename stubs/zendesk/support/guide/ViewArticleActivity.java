// Stand-in for the Zendesk Support SDK 5 (com.zendesk:support): not served by any Maven registry.
// Written for this app from its callers; it keeps the SDK's class and member names.
package zendesk.support.guide;

import zendesk.configurations.Configuration;

/** The article screen of the help center; here only its settings, which change nothing in the stand-in. */
public final class ViewArticleActivity {

    private ViewArticleActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder withContactUsButtonVisible(boolean visible) {
            return this;
        }

        public Configuration config() {
            return new Configuration() {
            };
        }
    }
}
