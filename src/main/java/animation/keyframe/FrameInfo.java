/*
 * Mutable holder that hands the current keyframe span and progress to a value callback.
 * ValueCallback2 keeps one instance and fills it through set before each getValue call. The
 * contents are therefore overwritten on every computation and are only valid during that call.
 * Callers that need them later must copy the fields out.
 */
package animation.keyframe;

import androidx.annotation.RestrictTo;

/**
 * 在动画中关键帧之间的给定帧和当前进度的范围内包含有关动画进度的信息。
 * @param <T> 动画数值类型
 */
public class FrameInfo<T> {
    public float startFrame;
    public float endFrame;
    public T     startValue;
    public T     endValue;
    public float linearProgress;
    public float interpolatedProgress;
    public float progress;

    /**
     * Overwrites all seven fields and returns this, so it can be passed straight into getValue.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public FrameInfo<T> set(float startFrame, float endFrame, T startValue, T endValue,
            float linearProgress, float interpolatedProgress, float progress) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.linearProgress = linearProgress;
        this.interpolatedProgress = interpolatedProgress;
        this.progress = progress;
        return this;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public T getStartValue() {
        return startValue;
    }

    public T getEndValue() {
        return endValue;
    }

    /**
     * 线性值应在关键帧之间从 0 到 1。
     */
    public float getLinearProgress() {
        return linearProgress;
    }

    /**
     * 0-1范围内的进度在开始帧和结束帧之间。
     * 这已插值，可直接用于插值。
     */
    public float getInterpolatedProgress() {
        return interpolatedProgress;
    }

    /**
     * 当前进度在 0-1 范围内，在动画帧之间。
     */
    public float getProgress() {
        return progress;
    }
}
