/*
 * PointF callback that blends its fixed start and end points coordinate by coordinate, using the
 * interpolated overall progress supplied by InterpolatedValue.getValue.
 */
package animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.utils.MiscUtils;

/**
 * PointF 的预构建插值器。
 */
public class PointInterpolatedValue extends InterpolatedValue<PointF> {
    /**
     * One instance is reused and overwritten on every call, so callers that keep a returned point
     * must copy it.
     */
    public final PointF result = new PointF();

    public PointInterpolatedValue(PointF startValue, PointF endValue) {
        super(startValue, endValue);
    }

    public PointInterpolatedValue(PointF startValue, PointF endValue, Interpolator interpolator) {
        super(startValue, endValue, interpolator);
    }

    @Override
    public PointF interpolateValue(PointF startValue, PointF endValue, float interpolatedKeyframeProgress) {
        result.set(
                MiscUtils.lerp(startValue.x, endValue.x, interpolatedKeyframeProgress),
                MiscUtils.lerp(startValue.y, endValue.y, interpolatedKeyframeProgress)
        );
        return result;
    }
}
