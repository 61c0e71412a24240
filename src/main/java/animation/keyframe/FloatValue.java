/*
 * Float value callback that blends the keyframe's start and end values by the interpolated
 * progress, then adds the static value as a constant offset.
 */
package animation.keyframe;

import androidx.annotation.NonNull;

import com.airbnb.lottie.utils.MiscUtils;

/**
 * 这允许您以编程方式修改动画属性的浮点值。
 */
public class FloatValue extends ValueCallback2<Float> {
    public FloatValue() {
        super();
    }

    public FloatValue(@NonNull Float value) {
        super(value);
    }

    @Override
    public Float getValue(FrameInfo<Float> frameInfo) {
        float startValue = frameInfo.getStartValue();
        float endValue = frameInfo.getEndValue();
        float interpolatedProgress = frameInfo.getInterpolatedProgress();
        return MiscUtils.lerp(startValue, endValue, interpolatedProgress) + getStaticValue(frameInfo);
    }

    /**
     * Throws unless a static value came from the constructor or setValue. Example: start 0, end
     * 10, progress 0.5 and static 2 give 5 + 2 = 7.
     */
    public Float getStaticValue(FrameInfo<Float> frameInfo) {
        if (value == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor , " +
                    "call setValue, or override getValue.");
        }
        return value;
    }
}
