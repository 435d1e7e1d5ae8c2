/*
 * Synchronizes on the object c.a returns for the source, then, when c.c for the source is
 * non-null, calls its a with the stored result; the check and the call happen inside the one
 * synchronized block.
 */
package unnamed;

public final class TaskCompletionRunnable implements Runnable {
    public final com.google.android.gms.tasks.c taskSource;
    public final TaskResult taskResult;

    @Override
    public final void run() {
        synchronized (com.google.android.gms.tasks.c.a(taskSource)) {
            if (com.google.android.gms.tasks.c.c(taskSource) != null) {
                com.google.android.gms.tasks.c.c(taskSource).a(taskResult);
            }
        }
    }

    public TaskCompletionRunnable(com.google.android.gms.tasks.c source, TaskResult result) {
        this.taskSource = source;
        this.taskResult = result;
    }
}
