/*
 * Produces a blurred, downscaled copy of a bitmap. blur shrinks the image to one sixth of each
 * side and runs the RenderScript blur intrinsic for small radii on newer systems; otherwise it
 * hands off to fastBlur. fastBlur does the same downscale and then a two-pass stack blur in plain
 * Java. The first pass runs along each row into separate per-channel arrays, and the second runs
 * down each column back into the packed pixel array. Both paths return the small bitmap, so
 * callers get an image 1/downscaleRatio of the original size rather than a full-size blurred one.
 */
package graphics.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 图像高斯模糊计算工具类
 */
public class BitmapBlur {

    /**
     * Divisor applied to both sides before blurring; integer division drops remainders, so a
     * 100x50 bitmap becomes 16x8.
     */
    public final static int downscaleRatio = 6 ;

    /**
     * downscale the bitmap and blur it with RenderScript, or with {@link #fastBlur} for large radius or old systems ;
     *
     * @param bitmap  source bitmap that need blur ;
     * @param radius use this param to set blur radius ;
     * @return  blur bitmap result ;
     */
    public static Bitmap blur(Context context ,Bitmap bitmap ,float radius){

        if(bitmap == null)
        {
            return null ;
        }

        // Non-positive radii and radii above 25 become 25, the top of the range the blur intrinsic
        // accepts; 25 then always takes the fastBlur path below.
        if(radius <= 0 || radius > 25){
            radius =  25 ;
        }

        // RenderScript is used only when the radius is at most 6 and the API level is above 16; a
        // radius of 8, or any radius on API 16, goes to fastBlur.
        if(!(radius <= 6 && Build.VERSION.SDK_INT > 16)){
            return fastBlur(bitmap ,radius) ;
        }

        //downScale the source image
        int scaledW = bitmap.getWidth() / downscaleRatio;
        int scaledH = bitmap.getHeight() / downscaleRatio;

        // Filtering is off, so the downscale samples pixels without smoothing and the blur
        // supplies the smoothing.
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, false);
        RenderScript rs = RenderScript.create(context);

        Allocation tmpIn = Allocation.createFromBitmap(rs ,inputBitmap ,Allocation.MipmapControl.MIPMAP_NONE ,Allocation.USAGE_SCRIPT) ;
        // The output allocation reuses the input's type, so the intrinsic writes a result of the
        // same size and format that can be copied straight back over the scaled bitmap.
        Allocation tmpOut = Allocation.createTyped(rs ,tmpIn.getType()) ;

        // U8_4 matches four 8-bit channels per pixel.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(inputBitmap);
        // Destroyed only after copyTo, since both allocations and the intrinsic belong to this
        // context.
        rs.destroy();

        return inputBitmap ;
    }

    /**
     * 算法：高斯模糊
     * @param bitmap source bitmap, downscaled before blurring
     * @param radius blur radius
     * @return blurred downscaled bitmap, or null if the radius is below 1
     */
    public static Bitmap fastBlur(Bitmap bitmap,float radius) {

        //downScale the source image
        int scaledW = bitmap.getWidth() / downscaleRatio;
        int scaledH = bitmap.getHeight() / downscaleRatio;

        bitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, false);
        // The radius is truncated, so 0.5 becomes 0 and the method returns null; blur can pass
        // such values because it only clamps radii at or below 0.
        int r = (int) radius;
        if (r < 1) {
            return null;
        }

        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        // div is the window width: r=2 gives div=5.
        int wm = w - 1, hm = h - 1, wh = w * h, div = r + r + 1;
        int[] rCol = new int[wh], gCol = new int[wh], bCol = new int[wh];

        int[] rowSubR = new int[Math.max(w, h)];

        // divSum equals (r+1) squared, the total of the triangular weights; for r=2 the weights
        // 1,2,3,2,1 sum to 9.
        int divSum = (div + 1) >> 1;
        divSum *= divSum;
        // Lookup table that turns a weighted sum into an average. Every sum is at most 255*divSum,
        // so 256*divSum entries cover it; with divSum 9, a sum of 90 maps to 10.
        int[] dV = new int[256 * divSum];
        for (int i = 0, l = 256 * divSum; i < l; i++) {
            dV[i] = (i / divSum);
        }

        // Circular buffer of the div channel triples currently inside the window, reused by both
        // passes.
        int[][] sImgBuffer = new int[div][3];
        int c, noSum, gInSum, bInSum, rOutPutSum, gOutPutSum, bOutPutSum, rsum, gsum, bsum;

        // Horizontal Gauss Loop
        int wMiddle, yOffset, rowOffset, p, y, x, i, sImgIndex, radiusAddOne = r + 1, radiusSub;
        // Row pass: c walks every pixel in row-major order and rowOffset marks the start of the
        // current row.
        for (y = 0, c = 0, rowOffset = 0; y < h; y++) {
            rsum = gsum = bsum = noSum = gInSum = bInSum = rOutPutSum = gOutPutSum = bOutPutSum = 0;

            // Seeds the window around x=0; indices below 0 or beyond wm clamp to the row's edge
            // pixels, so edges are extended rather than wrapped.
            for (i = -r; i <= r; i++) {
                p = pix[c + Math.min(wm, Math.max(i, 0))];
                int[] sir = sImgBuffer[i + r];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = (p & 0xff);

                // The weight is r+1 at the centre and falls to 1 at both ends, giving the
                // triangular kernel.
                radiusSub = radiusAddOne - Math.abs(i);
                rsum += sir[0] * radiusSub;
                gsum += sir[1] * radiusSub;
                bsum += sir[2] * radiusSub;

                // Right-side entries go into the OutPut sums; the centre and left side go into
                // noSum, gInSum and bInSum, the red, green and blue left-half sums.
                if (i > 0) {
                    rOutPutSum += sir[0];
                    gOutPutSum += sir[1];
                    bOutPutSum += sir[2];
                } else {
                    noSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                }
            }
            sImgIndex = r;

            for (x = 0; x < w; x++) {
                // Each output channel is the weighted sum divided by divSum through the table.
                rCol[c] = dV[rsum];
                gCol[c] = dV[gsum];
                bCol[c] = dV[bsum];

                // Sliding one step right lowers every left-half weight by one, so the left-half
                // sum is subtracted. Then the oldest entry, which is leaving the window, is
                // removed from that half.
                rsum -= noSum;
                gsum -= gInSum;
                bsum -= bInSum;

                // The slot of the leaving entry is reused for the entering pixel.
                int[] sir = sImgBuffer[(sImgIndex - r + div) % div];

                noSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];

                // The entering pixel's column depends only on x, so it is computed once during the
                // first row, clamped at wm, and reused for every later row.
                if (y == 0) {
                    rowSubR[x] = Math.min(x + r + 1, wm);
                }
                p = pix[rowOffset + rowSubR[x]];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = (p & 0xff);

                rOutPutSum += sir[0];
                gOutPutSum += sir[1];
                bOutPutSum += sir[2];

                // Adding the right-half sum raises each weight there by one, which also gives the
                // new pixel its weight of 1.
                rsum += rOutPutSum;
                gsum += gOutPutSum;
                bsum += bOutPutSum;

                // After advancing, the entry now at the centre moves from the right-half sums to
                // the left-half sums.
                sImgIndex = (sImgIndex + 1) % div;
                sir = sImgBuffer[(sImgIndex) % div];

                noSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];

                rOutPutSum -= sir[0];
                gOutPutSum -= sir[1];
                bOutPutSum -= sir[2];

                ++c;
            }
            rowOffset += w;
        }

        //  Vertical Gauss loop
        for (x = 0; x < w; x++) {
            // Column pass: it reads the row-blurred channels and writes packed pixels back into
            // pix, with c moving down one row per step.
            c = x;
            rsum = gsum = bsum = noSum = gInSum = bInSum = rOutPutSum = gOutPutSum = bOutPutSum = 0;
            yOffset = -r * w;

            // Preprocess
            for (i = -r; i <= r; i++) {
                // yOffset starts r rows above the top, and Math.max clamps it to row 0.
                wMiddle = Math.max(0, yOffset) + x;
                int[] sir = sImgBuffer[i + r];
                sir[0] = rCol[wMiddle];
                sir[1] = gCol[wMiddle];
                sir[2] = bCol[wMiddle];

                radiusSub = radiusAddOne - Math.abs(i);

                rsum += rCol[wMiddle] * radiusSub;
                gsum += gCol[wMiddle] * radiusSub;
                bsum += bCol[wMiddle] * radiusSub;

                if (i > 0) {
                    rOutPutSum += sir[0];
                    gOutPutSum += sir[1];
                    bOutPutSum += sir[2];
                } else {
                    noSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                }

                // yOffset stops advancing once i reaches hm, so a window taller than the image
                // repeats the last row. For example, with h=2 and r=3, rows 0,0,0,0,1,1,1 are
                // read.
                if (i < hm) {
                    yOffset += w;
                }
            }

            sImgIndex = r;

            for (y = 0; y < h; y++) {
                // Alpha is kept from the original pixel; only red, green and blue are blurred.
                int xyVal = (pix[c] & 0xff000000) | (dV[rsum] << 16) | (dV[gsum] << 8) | dV[bsum];
                pix[c] = xyVal;
                rsum -= noSum;
                gsum -= gInSum;
                bsum -= bInSum;

                int[] sir = sImgBuffer[(sImgIndex - r + div) % div];

                noSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];

                if (x == 0) {
                    // Cached during the first column as a ready-made array offset, the row index
                    // times w, clamped at hm. rowSubR has max(w,h) entries, so it fits either
                    // pass.
                    rowSubR[y] = Math.min(y + radiusAddOne, hm) * w;
                }
                p = x + rowSubR[y];

                sir[0] = rCol[p];
                sir[1] = gCol[p];
                sir[2] = bCol[p];

                rOutPutSum += sir[0];
                gOutPutSum += sir[1];
                bOutPutSum += sir[2];

                rsum += rOutPutSum;
                gsum += gOutPutSum;
                bsum += bOutPutSum;

                sImgIndex = (sImgIndex + 1) % div;

                sir = sImgBuffer[sImgIndex];
                noSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];

                rOutPutSum -= sir[0];
                gOutPutSum -= sir[1];
                bOutPutSum -= sir[2];

                c += w;
            }
        }

        // The blurred pixels overwrite the scaled copy, not the caller's bitmap.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

}
