package unnamed;

/**
 * The ad SDK's queue of tasks that run one after another.
 */
public abstract class AdTaskQueue {

    /**
     * A task of the queue: startNext starts it, dispatchCurrent hands its result on.
     */
    public abstract static class Task {

        public abstract void dispatchCurrent();

        public abstract void startNext();
    }
}
