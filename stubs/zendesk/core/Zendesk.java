// Stand-in for the Zendesk Support SDK 5 (com.zendesk:support): not served by any Maven registry.
// Written for this app from its callers; it keeps the SDK's class and member names.
package zendesk.core;

import android.content.Context;

/** The support service's settings: the account it talks to and the user's identity. */
public enum Zendesk {
    INSTANCE;

    private Context context;
    private String zendeskUrl;
    private String applicationId;
    private String oauthClientId;
    private Identity identity;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.context = context.getApplicationContext();
        this.zendeskUrl = zendeskUrl;
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
    }

    public String getZendeskUrl() {
        return zendeskUrl;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }
}
