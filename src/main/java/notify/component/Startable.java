/*
 * A single no-argument start method; TaskQueue lists pending work as lazy Startables.
 */
package notify.component;

public interface Startable {
    void start();
}
