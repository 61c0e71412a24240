/*
 * One keyframe span holding start and end values, an optional interpolator and optional control
 * points. Its frame range is converted lazily into a 0–1 progress range relative to the owning
 * composition, and containsProgress checks against that range. With no composition the span always
 * covers 0 to 1.
 */
package animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    @Nullable
    public final LottieComposition composition;
    /**
     * Float.MIN_VALUE marks a progress not yet computed; each getter fills its field on first use
     * and reuses it afterwards.
     */
    public       float       startProgress = Float.MIN_VALUE;
    public       float       endProgress   = Float.MIN_VALUE;

    public        PointF     controlPointIn = null;
    public        PointF     controlPointOut = null;

    /**
     * 动画开始的值
     */
    @Nullable
    public final T startValue;
    /**
     * 动画结束的值
     */
    @Nullable
    public final T endValue;

    /**
     * 动画开始的帧时间
     */
    public final         float       startFrame;
    @Nullable
    public               Float       endFrame;
    @Nullable
    public final         Interpolator interpolator;

    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator,
            float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * A null endFrame ends at 1. Example: composition starting at frame 0 and lasting 100 frames,
     * keyframe frames 20 to 50: the start is 0.2, the span 30/100 = 0.3, so the end is 0.5.
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                endProgress = getStartProgress() + durationProgress;
            }
        }
        return endProgress;
    }

    /**
     * Position of startFrame within the composition; frame 20 of a 100-frame composition starting
     * at 0 gives 0.2. Without a composition this is 0 and nothing is cached.
     */
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public boolean hasNoInterpolator() {
        return interpolator == null;
    }


    /**
     * Static keyframe: with no composition and equal start and end values, it covers all progress
     * from 0 to 1 and never changes.
     */
    public Keyframe(T startValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue +
                ", startFrame=" + startFrame + ", endFrame=" + endFrame +
                ", interpolator=" + interpolator + '}';
    }

    /**
     * Half-open range: with start 0.2 and end 0.5, progress 0.5 is outside, so adjacent keyframes
     * never both match.
     */
    public boolean containsProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }
}
