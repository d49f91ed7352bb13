// Stand-in for the Zendesk Support SDK 5 (com.zendesk:support): not served by any Maven registry.
// Written for this app from its callers; it keeps the SDK's class and member names.
package zendesk.core;

/** A user known to the support service by no name or e-mail. */
public class AnonymousIdentity implements Identity {
}
