/*
 * Drives AdQueueManager with Step tasks that write their start and dispatch calls into one shared
 * log, so order is checked by comparing that log. The asserts show that adding a ready task to an
 * idle queue starts it, that a head which is not ready holds back every task behind it until
 * onReady is called, and that finishCurrent dispatches the running task before the next one can
 * start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad task queue: its pending proxy starts the head once it is ready and no task runs.
 */
public class AdQueueManagerTest {

    /**
     * Shared by every Step, since Step is an inner class; the order of its entries is what the
     * test asserts.
     */
    private final List<String> log = new ArrayList<>();

    private class Step extends AdQueueManager.QueuedTask {
        private final String name;
        /**
         * Not final, so the test can set it to true before calling onReady, which is what lets a
         * blocked head start.
         */
        boolean ready;

        Step(String name, boolean ready) {
            this.name = name;
            this.ready = ready;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startNext() {
            log.add("start " + name);
        }

        @Override
        public void dispatchCurrent() {
            log.add("done " + name);
        }
    }

    @Test
    public void tasksRunOneAtATimeInOrderOnceReady() {
        AdQueueManager queue = new AdQueueManager();
        Step second = new Step("b", false);
        queue.add(new Step("a", true));
        queue.add(second);
        queue.add(new Step("c", true));
        // Only a has started: b and c wait behind it, c even though it is ready.
        assertEquals(List.of("start a"), log);

        // a is dispatched, but b is not started because it is not ready, and c stays queued behind
        // it.
        queue.finishCurrent();
        assertEquals(List.of("start a", "done a"), log);

        second.ready = true;
        queue.onReady();
        queue.finishCurrent();
        assertEquals(List.of("start a", "done a", "start b", "done b", "start c"), log);
    }
}
