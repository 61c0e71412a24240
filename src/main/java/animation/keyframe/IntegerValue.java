/*
 * Integer value callback that adds the static value to the keyframe blend. With no value
 * constructor, setValue must run first; for example start 0, end 10, progress 0.5 and static 3
 * give 8.
 */
package animation.keyframe;

import com.airbnb.lottie.utils.MiscUtils;

public class IntegerValue extends ValueCallback2<Integer> {

    @Override
    public Integer getValue(FrameInfo<Integer> frameInfo) {
        int startValue = frameInfo.getStartValue();
        int endValue = frameInfo.getEndValue();
        float interpolatedProgress = frameInfo.getInterpolatedProgress();
        return MiscUtils.lerp(startValue, endValue, interpolatedProgress) + getStaticValue(frameInfo);
    }

    public Integer getStaticValue(FrameInfo<Integer> frameInfo) {
        if (value == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor , " +
                    "call setValue, or override getValue.");
        }
        return value;
    }
}
