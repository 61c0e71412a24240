/*
 * Static helpers for colors packed as ARGB ints. They replace or scale the alpha byte, blend two
 * colors channel by channel, and format a color as hex. withAlpha is withAlphaScaled with the old
 * alpha ignored.
 */
package app.color;

import android.graphics.Color;

import androidx.annotation.ColorInt;

/**
 * 颜色工具类
 */
public class ColorUtils {

    /**
     * 透明度
     *
     * @param color 颜色 0x1573B4,0xFF1573B4
     * @param alpha 透明度范围
     */
    public static int withAlpha(@ColorInt int color, float alpha) {
        return withAlphaScaled(color, alpha, true);
    }

    /**
     * 按比例在两种颜色之间线性插值，比例限制在 0 到 1 之间
     */
    public static int blend(@ColorInt int color1, @ColorInt int color2, float ratio) {
        final float clampedRatio = Math.max(Math.min(ratio, 1f), 0f);
        final int alpha1 = Color.alpha(color1);
        // The cast truncates toward zero, so halfway from alpha 0 to 255 gives (int) 127.5 = 127.
        final int a = (int) ((Color.alpha(color2) - alpha1) * clampedRatio) + alpha1;
        final int red1 = Color.red(color1);
        final int r = (int) ((Color.red(color2) - red1) * clampedRatio) + red1;
        final int green1 = Color.green(color1);
        final int g = (int) ((Color.green(color2) - green1) * clampedRatio) + green1;
        final int blue1 = Color.blue(color1);
        final int b = (int) ((Color.blue(color2) - blue1) * clampedRatio) + blue1;
        return Color.argb(a, r, g, b);
    }

    public static String toHex(@ColorInt int color) {
        // Prints all 32 bits, alpha included, so 0xFF1573B4 becomes "#FF1573B4".
        return String.format("#%08X", color);
    }


    /**
     * 缩放透明度
     *
     * @param ignoreAlphaOp 为 true 时忽略原透明度，以 255 为基数缩放
     * @return 颜色
     */
    public static int withAlphaScaled(@ColorInt int color, float alphaScale, boolean ignoreAlphaOp) {
        final int alpha;
        if (!ignoreAlphaOp) {
            int originAlpha = (color >> 24) & 0xff;
            alpha = (int) (originAlpha * alphaScale);
        } else {
            // For example, a scale of 0.5 gives (int) 127.5 = 127, whatever the old alpha was.
            alpha = (int) (255 * alphaScale);
        }
        // Masks the old alpha off so that only the new alpha byte is OR-ed into the top 8 bits.
        int color1 = color & 0xffffff;
        color = alpha << 24 | color1;
        return color;
    }
}
