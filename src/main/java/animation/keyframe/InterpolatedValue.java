/*
 * Animates between its own fixed start and end values rather than the keyframe's values. It feeds
 * the whole animation's progress through its interpolator, which is linear by default. Subclasses
 * supply the type-specific blend in interpolateValue.
 */
package animation.keyframe;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Animates between startValue and endValue using the given interpolator on the overall progress.
 */
public abstract class InterpolatedValue<T> extends ValueCallback2<T> {
    public final Interpolator interpolator;
    public final T            startValue;
    public final T            endValue;

    public InterpolatedValue(T startValue, T endValue) {
        this(startValue, endValue, new LinearInterpolator());
    }

    public InterpolatedValue(T startValue, T endValue, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }

    @Override
    public T getValue(FrameInfo<T> frameInfo) {
        // Uses overall progress, not keyframe progress; with the linear default, progress 0.25
        // blends a quarter of the way.
        float interpolation = interpolator.getInterpolation(frameInfo.getProgress());
        return interpolateValue(startValue, endValue, interpolation);
    }

    public abstract T interpolateValue(T startValue, T endValue, float interpolatedKeyframeProgress);
}
