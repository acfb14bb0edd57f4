/*
 * An empty task type that is handed to TaskCallback on completion.
 */
package tasks;

public class PendingTask {
}
