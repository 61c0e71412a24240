package animation.keyframe;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 * 用于提供自定义动画值。
 * 提供开始和结束值以及当前线性动画进度。
 * <p>
 * 子类通过 {@link FrameInfo} 将关键帧值映射到实际值。
 * @param <T> 动画数值类型
 */
public class ValueCallback2<T> {
    /**
     * One FrameInfo is refilled by each computeValue call, so data from an earlier call is
     * overwritten.
     */
    public final FrameInfo<T> frameInfo = new FrameInfo<>();
    /**
     * The default getValue returns this value as-is, whatever the frame.
     */
    public @Nullable T value = null;
    public @Nullable
    BaseKeyframeAnimation<?, ?> animation;

    public ValueCallback2() {
    }

    public ValueCallback2(@Nullable T value) {
        this.value = value;
    }

    /**
     * 设置静态值并通知动画更新。否则，重写 getValue
     */
    public final void setValue(@Nullable T value) {
        this.value = value;
        // Listeners are notified only once an animation is attached. A value set before
        // setAnimation triggers no update.
        if (this.animation != null) {
            this.animation.notifyListeners();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }

    /**
     * @param startFrame          关键帧开始的帧。
     * @param endFrame            关键帧结束的帧。
     * @param startValue          关键帧的起始值
     * @param endValue            关键帧的结束值
     * @param linearKeyframeProgress 时间进度。0-1在开始帧和结束帧之间为线性。
     * @param interpolARTKeyframeProgress 经插值器处理后的关键帧进度。
     * @param overallProgress     整个动画的进度。
     *
     * @return getValue 返回的值
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T computeValue(
            float startFrame,
            float endFrame,
            T startValue,
            T endValue,
            float linearKeyframeProgress,
            float interpolARTKeyframeProgress,
            float overallProgress) {
        // set returns the same frameInfo, so getValue always receives this object's shared
        // instance.
        return getValue(this.frameInfo.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolARTKeyframeProgress,
                overallProgress));
    }

    /**
     * 由子类覆盖，以根据帧信息返回值。
     * 提供开始/结束帧和开始/结束值。
     */
    @Nullable
    public T getValue(FrameInfo<T> frameInfo) {
        // Ignores frameInfo. Subclasses that interpolate must override this.
        return value;
    }
}
