package unnamed;

/**
 * A value between a start and an end value, at a fraction of the way.
 */
public interface Evaluator {

    Object evaluate(float fraction, Object startValue, Object endValue);
}
