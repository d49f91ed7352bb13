// Stand-in for the Zendesk Support SDK 5 (com.zendesk:support): not served by any Maven registry.
// Written for this app from its callers; it keeps the SDK's class and member names.
package zendesk.core;

/** Who the user is to the support service. */
public interface Identity {
}
