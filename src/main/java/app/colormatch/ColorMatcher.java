/*
 * Picks, from a fixed four-colour palette, the entry closest to a given colour by placing each HSV
 * triple on a cone and measuring the straight-line distance between points. A ColorMatcher holds
 * one colour's hue, saturation and value. distance projects two of them into 3D points.
 * nearestPaletteColor converts each palette entry to HSV, compares it with the input and keeps the
 * closest.
 */
package app.colormatch;

import android.graphics.Color;

/**
 * 颜色匹配算法实现
 */
public class ColorMatcher {
    /**
     * Packed ARGB ints. nearestPaletteColor converts each entry back to HSV on every call, and
     * returns the entry itself rather than the converted values.
     */
    public static int[] PALETTE = {
            Color.parseColor("#5377B9"),
            Color.parseColor("#BD3B49"),
            Color.parseColor("#E6BC3C"),
            Color.parseColor("#337B77")
    };
    public float value,saturation,hue;
    public static final double SCALE = 100;
    public static final double ANGLE_DEGREES = 30;
    /**
     * With 30 degrees these come to about 86.6 and 50, the cone's height and the radius of its top
     * rim.
     */
    public static final double COS_30_SCALED = Math.cos(Math.toRadians(ANGLE_DEGREES)) * SCALE;
    public static final double SIN_30_SCALED = Math.sin(Math.toRadians(ANGLE_DEGREES)) * SCALE;

    /**
     * Expects hsv as Color.colorToHSV fills it: hue in degrees 0–360, saturation and value 0–1;
     * the array needs at least three entries.
     */
    public ColorMatcher(float[] hsv){
        this.hue = hsv[0];
        this.saturation = hsv[1];
        this.value = hsv[2];
    }

    /**
     * 两个颜色在 HSV 圆锥空间中的欧氏距离
     */
    public static double distance(ColorMatcher first,ColorMatcher second){
        // Value times saturation sets the radius and hue, turned from degrees to radians, sets the
        // angle. So white (s 0, v 1) sits at the origin and black (v 0) at height 86.6, giving
        // white to black 86.6 and white to pure red (radius 50) 50.
        double x1 = SIN_30_SCALED * first.value * first.saturation * Math.cos(first.hue / 180.0F * Math.PI);
        double y1 = SIN_30_SCALED * first.value * first.saturation * Math.sin(first.hue / 180.0F * Math.PI);
        double z1 = COS_30_SCALED * (1 - first.value);
        double x2 = SIN_30_SCALED * second.value * second.saturation * Math.cos(second.hue / 180.0F * Math.PI);
        double y2 = SIN_30_SCALED * second.value * second.saturation * Math.sin(second.hue / 180.0F * Math.PI);
        double z2 = COS_30_SCALED * (1 - second.value);

        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2) * (z1 - z2));
    }

    /**
     * 返回调色板中与给定颜色距离最近的颜色
     */
    public static int nearestPaletteColor(ColorMatcher color){
        int nearestIndex = 0;
        // -1 marks that no candidate has been seen yet, so the first palette entry is always
        // taken; the strict < then keeps the earlier entry on a tie.
        double nearestDistance = -1;

        for(int i = 0; i < PALETTE.length; i++){
            float[] hsv = new float[3];
            Color.colorToHSV(PALETTE[i],hsv);
            ColorMatcher candidate = new ColorMatcher(hsv);
            double distance = distance(color,candidate);

            if(nearestDistance == -1 || distance < nearestDistance){
                nearestIndex = i;
                nearestDistance = distance;
            }
        }

        if(nearestIndex >= 0){
            return PALETTE[nearestIndex];
        }else{
            float[] hsv = new float[3];
            hsv[0] = color.hue;
            hsv[1] = color.saturation;
            hsv[2] = color.value;
            return Color.HSVToColor(hsv);
        }
    }
}
