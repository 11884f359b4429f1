package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs queued ad tasks one at a time, in their order: the head starts once it is ready and no task runs.
 */
public class AdQueueManager extends AdTaskQueue {

    final Queue<AdTaskQueue.Task> queue = new ConcurrentLinkedQueue<>();
    private final PendingListenerProxy pending = new PendingListenerProxy(this);

    /**
     * Queues the task, and starts the head where it can.
     */
    public synchronized void add(QueuedTask task) {
        queue.add(task);
        startWhenIdle();
    }

    /**
     * A queued task became ready: the head starts where it can.
     */
    public synchronized void onReady() {
        startWhenIdle();
    }

    /**
     * The running task has ended: its result is handed on, and the next ready task starts.
     */
    public synchronized void finishCurrent() {
        pending.dispatchCurrent();
        pending.current = null;
        startWhenIdle();
    }

    private void startWhenIdle() {
        if (pending.current == null) {
            pending.startNext();
        }
    }

    /**
     * A task that may wait in the queue until it is ready to start.
     */
    public abstract static class QueuedTask extends AdTaskQueue.Task {

        public abstract boolean isReady();
    }
}
