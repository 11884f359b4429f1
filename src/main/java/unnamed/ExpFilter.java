package unnamed;

/**
 * An exponential low-pass filter of vectors sampled at times in nanoseconds. The first sample is the value;
 * each later one moves the value toward it by dt / (tau + dt), where tau is the inverse of the cutoff
 * frequency and dt the seconds since the last sample, times the sample's weight.
 */
public class ExpFilter {

    private final double timeConstant;
    private final Vector2 value = new Vector2();
    private long lastTimestamp;
    private int count;

    public ExpFilter(double cutoffFrequency) {
        this.timeConstant = 1.0d / cutoffFrequency;
    }

    public void update(Vector2 sample, long timestamp) {
        apply(sample, timestamp, 1.0d);
    }

    public void apply(Vector2 sample, long timestamp, double weight) {
        count++;
        if (count == 1) {
            value.set(sample);
        } else {
            double dt = weight * (timestamp - lastTimestamp) * 1e-9d;
            double alpha = dt / (timeConstant + dt);
            value.x += alpha * (sample.x - value.x);
            value.y += alpha * (sample.y - value.y);
        }
        lastTimestamp = timestamp;
    }

    public Vector2 getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }
}
