/*
 * Called with the completed task and returns any result object.
 */
package tasks;

public interface TaskCallback {
    Object onComplete(PendingTask task);
}
