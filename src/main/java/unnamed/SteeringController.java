package unnamed;

public class SteeringController {
    private static final float proximitySpeedThresh = 0.35f;
    private ExpFilter dampingFilter;
    private ExpFilter motionFilter;
    private ExpFilter positionFilter;
    private StreakCounter settleCounter;
    private StreakCounter stillCounter;
    private Vector2 steeringPos;
    private Vector2 steeringVel;

    private static class StreakCounter {
        private int done;
        private final int threshold;

        StreakCounter(int threshold) {
            this.threshold = threshold;
        }

        boolean reachedThreshold() {
            return this.done >= this.threshold;
        }

        void record(boolean hit) {
            this.done = hit ? this.done + 1 : 0;
        }
    }

    public SteeringController() {
        initialize();
    }

    public void initialize() {
        this.steeringPos = new Vector2();
        this.steeringVel = new Vector2();
        this.motionFilter = new ExpFilter(1.0d);
        this.positionFilter = new ExpFilter(10.0d);
        this.dampingFilter = new ExpFilter(0.15f);
        this.stillCounter = new StreakCounter(10);
        this.settleCounter = new StreakCounter(10);
    }

    public void updateStill(Vector2 rootObjectWithDrift, long timestamp) {
        this.motionFilter.update(rootObjectWithDrift, timestamp);
        Vector2.subtract(rootObjectWithDrift, this.motionFilter.getValue(), this.steeringVel);
        this.stillCounter.record(this.steeringVel.length() < 0.5f);
    }

    private void applyProximityForce(Vector2 rootObjectWithDrift, long timestamp) {
        if (rootObjectWithDrift.length() < proximitySpeedThresh) {
            // Weight grows as the drift approaches zero
            double t = Math.max(0.0d, 1.0d - (rootObjectWithDrift.length() / proximitySpeedThresh));
            this.dampingFilter.apply(this.positionFilter.getValue(), timestamp, t * t);
        }
    }

    public void update(Vector2 rootObjectWithDrift, long timestamp) {
        this.positionFilter.update(rootObjectWithDrift, timestamp);
        Vector2.subtract(rootObjectWithDrift, this.positionFilter.getValue(), this.steeringPos);
        this.settleCounter.record(this.steeringPos.length() < 0.008f);
        if (this.settleCounter.reachedThreshold() && this.stillCounter.reachedThreshold()) {
            applyProximityForce(rootObjectWithDrift, timestamp);
        }
    }

    public void applyMotion(Vector2 motion) {
        if (this.dampingFilter.getCount() < 30) {
            motion.reset();
            return;
        }
        motion.set(this.dampingFilter.getValue());
        motion.scale(Math.min(1.0d, ((double) (this.dampingFilter.getCount() - 30)) / 100.0d));
    }
}
