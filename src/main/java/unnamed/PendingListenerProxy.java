/*
 * Passes queue calls on to the task it last took from the owner's queue; dispatchCurrent does
 * nothing until then.
 */
package unnamed;

class PendingListenerProxy extends AdTaskQueue.Task {

    final AdQueueManager owner;
    AdTaskQueue.Task current;

    PendingListenerProxy(AdQueueManager owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchCurrent() {
        if (current != null) {
            current.dispatchCurrent();
        }
    }

    @Override
    public void startNext() {
        // The head is cast to QueuedTask and removed only once it is ready; otherwise current
        // keeps its previous task.
        AdQueueManager.QueuedTask currentTask = (AdQueueManager.QueuedTask) owner.queue.peek();
        if (currentTask != null && currentTask.isReady()) {
            this.current = owner.queue.remove();
            if (this.current != null) {
                current.startNext();
            }
        }
    }
}
