/*
 * Converts, resizes, compresses, rotates, crops and saves Android bitmaps, and reads size, EXIF
 * orientation and MIME type from image files. Most file helpers decode only the bounds first to
 * learn the pixel size and derive a target size from it. They then go through processFile, which
 * samples the decode, rescales to exactly the target, optionally re-encodes toward a byte limit
 * and optionally writes JPEG back. The save-style wrappers pass through saveRecycled, which
 * recycles the result, while the load-style ones return the bitmap to the caller.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import androidx.exifinterface.media.ExifInterface;
import app.util.AppContext;
import ui.text.DensityUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    public static class ImageSize {

        public int width = 0;
        public int height = 0;

        public ImageSize(int w, int h) {
            width = w;
            height = h;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

    }

    /**
     * Null or empty input returns null without touching the decoder; otherwise a null result means
     * BitmapFactory could not decode the bytes.
     */
    public static Bitmap decodeBytes(byte[] rspBytes) {
        if (rspBytes == null || rspBytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(rspBytes, 0, rspBytes.length);
    }

    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Uses a fixed quality of 50, lower than the 100 that saveJpeg writes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        return baos.toByteArray();
    }

    /**
     * Sizes the bitmap to fit the text on one line. Example: a paint ascent of -30 and descent of
     * 8 give baseline 30 and height (int)(30 + 8 + 0.5) = 38.
     */
    public static Bitmap textToBitmap(String text, float textSize, int textColor, int backgroundColor) {

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.SANS_SERIF);

        // Ascent is negative above the baseline, so negating it gives the drop from the top edge
        // to the baseline and puts the tallest glyphs flush with the top.
        float baseline = -1 * paint.ascent();

        int width = (int) (paint.measureText(text) + 0.5f);
        int height = (int) (baseline + paint.descent() + 0.5f);

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(backgroundColor);

        canvas.drawText(text, 0, baseline, paint);

        return image;

    }

    public static String toBase64(Bitmap bitmap) {
        byte[] pngBytes = toPngBytes(bitmap);
        String result = Base64.encodeToString(pngBytes, Base64.DEFAULT);
        return result;
    }

    /**
     * Deletes any existing file, then writes JPEG at quality 100. Failures are printed and
     * swallowed, so the caller cannot tell whether the file was written.
     */
    public static void saveJpeg(Bitmap bitmap, File path) {
        if (path.exists()) {
            path.delete();
        }

        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveJpegQuality(Bitmap bitmap, int qualit, File path) {
        if (path.exists()) {
            path.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, qualit, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        if (bitmap == null) return null;

        return new BitmapDrawable(bitmap);
    }


    /**
     * Renders at the drawable's intrinsic size, using RGB_565 only when the drawable reports
     * itself opaque. A drawable without an intrinsic size reports -1, which createBitmap rejects.
     */
    public static Bitmap fromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Overwrites the file in place, scaled up by an integer factor: a 100x80 image with times 2 is
     * saved as 200x160.
     */
    public static void scaleFileUp(String outpath, int times) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(outpath, options);
        saveScaled(outpath, options.outWidth * times, options.outHeight * times);
    }

    public static void scaleFileDown(String outpath, int times) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(outpath, options);
        // Integer division truncates, so 101x75 with times 2 becomes 50x37; times must not be 0.
        saveScaled(outpath, options.outWidth / times, options.outHeight / times);
    }

    /**
     * Returns a new bitmap stretched to exactly maxWidth by maxHeight without saving; the aspect
     * ratio is not kept.
     */
    public static Bitmap loadScaledSize(String outpath, int maxWidth, int maxHeight) {
        return compressFile(outpath, false, 0, maxWidth, maxHeight);
    }

    public static void saveScaled(String outpath, int maxWidth, int maxHeight) {
        saveRecycled(outpath, null, false, 0, maxWidth, maxHeight);
    }

    public static void saveCompressed(String outpath, final boolean compress, final long bytes) {
        // Overwrites the file at half its width and height, optionally compressing it toward the
        // byte limit.
        saveScaledFile(outpath, null, compress, bytes);
    }

    public static void saveCompressed(
            String outpath,
            final boolean compress,
            final long bytes, int maxWidth, int maxHeight) {
        saveRecycled(outpath, null, compress, bytes, maxWidth, maxHeight);
    }

    public static Bitmap compressFile(final String outpath, final boolean compress, final long bytes, int maxWidth, int maxHeight) {
        // Passes saveFile as false, so nothing is written and the caller gets the bitmap.
        return processFile(outpath, null, false, compress, bytes, maxWidth, maxHeight);
    }

    public static void saveScaledFile(String outpath, String savedFilePath, final boolean compress, final long bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(outpath, options);
        // Writes to savedFilePath when it is non-empty; otherwise it overwrites outpath.
        saveRecycled(outpath, savedFilePath, compress, bytes, options.outWidth / 2, options.outHeight / 2);
    }

    public static void saveRecycled(
            String outpath,
            String savingPath,
            final boolean compress,
            final long bytes, int maxWidth, int maxHeight) {
        // The bitmap is recycled after writing, so its pixels are freed at once and nothing is
        // returned.
        Bitmap bitmap = processFile(outpath, savingPath, true, compress, bytes, maxWidth, maxHeight);
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Decodes at a reduced sample size, then scales to exactly maxWidth by maxHeight. Example:
     * 4000x3000 with limits of 1000x1000 gives sampleSize 4 from the width loop (4000/4 = 1000 is
     * not over the limit). The height loop stops at once (3000/4 = 750), the decode yields
     * 1000x750, and scaleToSize stretches that to 1000x1000.
     */
    public static Bitmap processFile(String outpath, String savingPath, boolean saveFile, final boolean compress, final long maxBytes, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode allocates no pixels. For a missing or unreadable file, outWidth and
        // outHeight are -1, the loops do not run, and the full decode below returns null.
        BitmapFactory.decodeFile(outpath, options);

        int width = options.outWidth;
        int height = options.outHeight;
        options.inJustDecodeBounds = false;

        int sampleSize = 1;

        // The limits should be positive. BitmapFactory rounds inSampleSize down to a power of two,
        // so a computed 3 decodes at 2, and the later scale makes up the difference.
        while (width / sampleSize > maxWidth) {
            sampleSize++;
        }

        while (height / sampleSize > maxHeight) {
            sampleSize++;
        }

        options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;

        Bitmap bitmap = BitmapFactory.decodeFile(outpath, options);

        if (bitmap == null) {
            return null;
        }

        bitmap = scaleToSize(bitmap, false, maxWidth, maxHeight);

        if (compress) {
            // compressToLimit recycles the scaled bitmap and returns a fresh one decoded from the
            // final JPEG bytes.
            bitmap = compressToLimit(bitmap, true, maxBytes);
        }

        if (saveFile) {
            String path = outpath;
            if (!TextUtils.isEmpty(savingPath)) {
                path = savingPath;
            }

            // saveJpeg re-encodes at quality 100, so the file's size comes from that encoding
            // rather than from the quality compressToLimit settled on.
            saveJpeg(bitmap, new File(path));
        }

        return bitmap;
    }

    public static Bitmap loadAsset(Context context, String assetPath) {
        InputStream inputStream = null;

        try {
            inputStream = context.getAssets().open(assetPath);

            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

            return bitmap;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure also ends in null
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                // the stream is null when opening failed
            }
        }
        return null;
    }

    /**
     * 지정된 위치에서 늘린 크기로 비트맵을 로드합니다.
     *
     * @param pathName 비트맵 파일의 경로
     * @return 로드된 비트맵
     */
    public static Bitmap loadScaled(String pathName, final int times) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // Example: a 100x50 file with times 3 comes back as a 300x150 bitmap; the file is not
        // changed.
        return loadScaledSize(pathName, options.outWidth * times, options.outHeight * times);
    }

    /**
     * 지정된 위치에서 줄인 크기로 비트맵을 로드합니다.
     *
     * @param pathName 비트맵 파일의 경로
     * @return 로드된 비트맵
     */
    public static Bitmap loadSampled(String pathName, final int times) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        return loadScaledSize(pathName, options.outWidth / times, options.outHeight / times);
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees for use with rotate. Only the three pure
     * rotations are mapped; a missing tag (default 1), flipped or transposed values, and read
     * errors all give 0.
     */
    public static int readOrientation(String path) {
        int orientationDegree = 0;
        try {
            ExifInterface exifReader = new ExifInterface(path);
            int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientationDegree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientationDegree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientationDegree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return orientationDegree;
    }

    /**
     * The result has src's size and config. In PorterDuff terms src is the destination and dst,
     * stretched to src's bounds, is the source, since dst is drawn with the transfer mode. With
     * SRC_IN, for example, dst shows only where src has alpha.
     */
    public static Bitmap composite(Bitmap src, Bitmap dst, PorterDuff.Mode mode) {
        if (src == null) return null;

        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Paint paint = new Paint();
        Canvas resultCanvas = new Canvas(result);      // 여기서부터 시작
        resultCanvas.drawBitmap(src, 0f, 0f, paint);   // 여기 이미지 위에
        paint.setXfermode(new PorterDuffXfermode(mode));

        resultCanvas.drawBitmap(dst, null, new Rect(0, 0, src.getWidth(), src.getHeight()), paint); // 요기를 찍어라

        resultCanvas.save();
        resultCanvas.restore();

        return result;
    }


    /**
     * Center-crops to a square of the shorter side and paints it as a circle; for example, 300x200
     * gives diameter 200 and a crop starting at (50, 0). The input is recycled either right after
     * cropping or, when createBitmap returned the same object, at the end, so callers must not use
     * it afterwards.
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        int diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - diameter) / 2, (bitmap.getHeight() - diameter) / 2, diameter, diameter);

        if(croppedBitmap != bitmap) {
            bitmap.recycle();
        }

        Bitmap resultBitmap = Bitmap.createBitmap(diameter, diameter, (croppedBitmap.getConfig() != null) ? croppedBitmap.getConfig() : Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        BitmapShader shader;

        // Turns on anti-aliasing and bitmap filtering for every draw on this canvas, which smooths
        // the circle's edge.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

        shader = new BitmapShader(croppedBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);

        // The circle fills the square exactly. Corners outside it keep the new bitmap's initial
        // pixels, which are transparent only when the config has alpha.
        float r = diameter/2.0f;
        canvas.drawCircle(r, r, r, paint);

        croppedBitmap.recycle();
        return resultBitmap;
    }

    /**
     * Scales the x axis by h/width and the y axis by w/height, so the result is h wide and w tall.
     * Example: 400x200 with w 100 and h 300 gives factors 0.75 and 0.5 and a 300x100 bitmap.
     */
    public static Bitmap scaleToSizeSwapped(Bitmap source, final boolean recycle, int w, int h) {
        int width = source.getWidth();
        int height = source.getHeight();

        // scale 조절
        Matrix resize = new Matrix();
        resize.postScale(((float) h / width), ((float) w / height));

        // create the new bitmap object
        Bitmap resizedBitmap = Bitmap.createBitmap(source, 0, 0, width, height, resize, true);

        if(recycle) {
            source.recycle();
        }
        return resizedBitmap;
    }

    public static Bitmap scaleTo(Bitmap bitmap, int w, int h) {
        // Float factors give exactly w by h pixels; the input bitmap is left untouched.
        return scale(bitmap, ((float) w / bitmap.getWidth()), ((float) h / bitmap.getHeight()));
    }

    public static Bitmap scale(Bitmap bitmap, float scaleWidth, float scaleHeight) {
        if (bitmap == null) {
            return null;
        }
        // create a matrix object
        Matrix matrix = new Matrix();
        // scale
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering smooths the scaled pixels. createBitmap may return the source object itself
        // rather than a copy, for example when both factors are 1.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);

        return newBitmap;
    }

    public static Bitmap rotate(Bitmap bitmap, int angle, boolean recycled) {
        Matrix matrix = new Matrix();
        // Positive angles turn clockwise on screen. createBitmap moves the rotated bounds back to
        // the origin, so 90 or 270 degrees swaps the dimensions, turning 400x200 into 200x400.
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        if(recycled) {
            bitmap.recycle();
        }

        return rotatedBitmap;
    }

    /**
     * Stretches to exactly w by h without keeping the aspect ratio; 1000x750 to 1000x1000 uses
     * factors 1 and about 1.333.
     */
    public static Bitmap scaleToSize(Bitmap source, final boolean recycle, int w, int h) {
        // scale 값 구하기
        float width = source.getWidth();
        float height = source.getHeight();
        float scaleWidth = w / width;
        float scaleHeight = h / height;

        // scale 조절
        Matrix resize = new Matrix();
        resize.postScale(scaleWidth, scaleHeight);

        // create the new bitmap object
        Bitmap resizedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), resize, true);

        if(recycle) {
            source.recycle();
        }
        return resizedBitmap;
    }

    /**
     * Returns a bitmap of the same pixel size, decoded from the first JPEG encoding that fit the
     * limit, so it has JPEG artifacts and no alpha. If even quality 0 is over the limit, the
     * quality 0 encoding is used.
     */
    public static Bitmap compressToLimit(Bitmap bitmap, final boolean recycle, final long bytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;

        // Qualities tried are 100, then 100, 90, 80 and so on in steps of 10, until the JPEG is no
        // larger than bytes or quality 0 has been tried.
        while (baos.toByteArray().length > bytes && quality >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }

        Bitmap resizedBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);

        if(recycle) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    public static ImageSize getImageSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        return new ImageSize(width, height);
    }

    public static ImageSize limitSize(int resolution, ImageSize imageSize) {
        int limitPixel = DensityUtils.pxXCal(AppContext.getContext(), resolution);

        ImageSize resizedImageSize = new ImageSize(imageSize.width, imageSize.height);
        int resizeX = imageSize.width;
        int resizeY = imageSize.height;

        // Shrinks the longer side to limitPixel and scales the other side in proportion using
        // integer division. A square goes through the width branch, and images within the limit
        // keep their size. Example: a limit of 1000 and 4000x3000 give 1000x750.
        if (imageSize.width >= imageSize.height) {
            if (resizeX > limitPixel) {
                resizeY = (resizeY * limitPixel) / resizeX;
                resizeX = limitPixel;
            }
        } else {
            if (resizeY > limitPixel) {
                resizeX = (resizeX * limitPixel) / resizeY;
                resizeY = limitPixel;
            }
        }
        resizedImageSize.setWidth(resizeX);
        resizedImageSize.setHeight(resizeY);

        return resizedImageSize;
    }

    public static String getMimeType(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the header; outMimeType is null when the type is unknown or decoding fails.
        BitmapFactory.decodeFile(file.getPath(), options);
        String mimeType = options.outMimeType;
        return mimeType;
    }


}
