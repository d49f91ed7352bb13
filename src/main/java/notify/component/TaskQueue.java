/*
 * Exposes flush and a list of deferred Startables, each created only when its Lazy.get is called.
 */
package notify.component;

import java.util.List;

import dagger.Lazy;

public interface TaskQueue {
    void flush();

    List<Lazy<Startable>> pendingTasks();
}
