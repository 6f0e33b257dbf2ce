/*
 * Base for the tasks that DataLoader.startTasks runs in order; load does nothing here.
 */
package app.api;

public abstract class LoadTask {

    final DataLoader loader;

    public LoadTask(DataLoader loader) {
        this.loader = loader;
    }

    public void load() {
    }
}
