// Stand-in for the Zendesk Support SDK 5 (com.zendesk:support): not served by any Maven registry.
// Written for this app from its callers; it keeps the SDK's class and member names.
package zendesk.core;

import android.content.Context;

/** The support service's settings: of these, the help center stand-in shows only the account's URL. */
public enum Zendesk {
    INSTANCE;

    private String zendeskUrl;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl;
    }

    public String getZendeskUrl() {
        return zendeskUrl;
    }

    /** Nothing uses the identity here: the stand-in reaches no support service. */
    public void setIdentity(Identity identity) {
    }
}
