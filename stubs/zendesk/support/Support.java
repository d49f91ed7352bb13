// Stand-in for the Zendesk Support SDK 5 (com.zendesk:support): not served by any Maven registry.
// Written for this app from its callers; it keeps the SDK's class and member names.
package zendesk.support;

import zendesk.core.Zendesk;

/** The support module (help center), set up on the configured service. */
public enum Support {
    INSTANCE;

    /** Nothing to set up: the help center stand-in reads the URL from Zendesk itself. */
    public void init(Zendesk zendesk) {
    }
}
