/*
 * PointF callback that blends the keyframe's start and end points by interpolated progress. It
 * then shifts the result by the static value. The returned PointF is one reused instance.
 */
package animation.keyframe;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.airbnb.lottie.utils.MiscUtils;

/**
 * 返回关键帧之间插值的点，并加上静态值的偏移。
 */
public class PointValue extends ValueCallback2<PointF> {
    /**
     * Overwritten on each getValue call, so holding the returned reference sees later frames.
     */
    public final PointF result = new PointF();

    public PointValue() {
        super();
    }

    public PointValue(@NonNull PointF value) {
        super(value);
    }


    /**
     * Final, so subclasses can change only the offset, through getStaticValue. Example: start
     * (0,0), end (10,20), progress 0.5 and static (1,1) give (6,11).
     */
    @Override
    public final PointF getValue(FrameInfo<PointF> frameInfo) {
        result.set(
                MiscUtils.lerp(frameInfo.getStartValue().x, frameInfo.getEndValue().x, frameInfo.getInterpolatedProgress()),
                MiscUtils.lerp(frameInfo.getStartValue().y, frameInfo.getEndValue().y, frameInfo.getInterpolatedProgress())
        );
        PointF offset = getStaticValue(frameInfo);
        result.offset(offset.x, offset.y);
        return result;
    }

    public PointF getStaticValue(FrameInfo<PointF> frameInfo) {
        if (value == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor , " +
                    "call setValue, or override getValue.");
        }
        return value;
    }
}
