package unnamed;

import com.xiaomi.push.service.XMPushService;

/**
 * The push service's job that reports a login's bind state.
 */
class BindStatsJob extends XMPushService.Job {

    private final PushStatsReporter reporter;

    BindStatsJob(PushStatsReporter reporter, int type) {
        super(type);
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.reportBindStats();
    }
}
