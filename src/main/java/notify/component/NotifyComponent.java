/*
 * Root of the injection graph: get returns its MessageReceiver.
 */
package notify.component;

public interface NotifyComponent {
    MessageReceiver get();
}
