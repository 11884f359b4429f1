/*
 * A base class that wraps work in RxJava 1 Observables. It applies subscribeOn only when a
 * Scheduler was given at construction, and otherwise leaves the Observable to run on the
 * subscribing thread.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.greenrobot.greendao.annotation.apihint.Experimental;
import org.greenrobot.greendao.annotation.apihint.Internal;

import rx.Observable;
import rx.Scheduler;

/**
 * 可选地在指定的Scheduler上订阅Observable
 */

@Internal
class ScheduledRxBase {
    /**
     * Null when built with the no-argument constructor; in that case applyScheduler returns its
     * input unchanged.
     */
    protected final Scheduler scheduler;

    ScheduledRxBase() {
        this.scheduler = null;
    }

    protected <R> Observable<R> applyScheduler(Observable<R> observable) {
        return scheduler != null ? observable.subscribeOn(scheduler) : observable;
    }

    protected <R> Observable<R> wrapCallable(Callable<R> callable) {
        // fromCallable defers the callable until subscription, so the scheduler, if any, decides
        // which thread runs it.
        return applyScheduler(Observable.fromCallable(callable));
    }

    @Experimental
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Experimental
    ScheduledRxBase(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

}
