/*
 * Custom View that draws a rounded-rectangle border and a face of a centre dot and three stroked
 * quadratic curves for two eyes and a mouth, all with a yellow-to-blue diagonal gradient.
 * onSizeChanged derives each curve's endpoints and the range its control-point Y may take from the
 * view size. Two ValueAnimators then alternate without end, open running 0 to 1 and close 1 to 0,
 * each starting the other when it ends; every frame sets leftEyeY, rightEyeY and mouthY and calls
 * invalidate. Attaching starts the loop, and detaching strips both animators' listeners and
 * cancels them, which breaks the chain.
 */
package com.player.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SmileView extends View {

    /**
     * Set only in onSizeChanged; centerX and centerY use integer division, so a width of 201 gives
     * centerX 100.
     */
    public int width;
    public int height;
    public int centerX;
    public int centerY;

    public final int defaultBorderWidth = 5;
    /**
     * Copied into the paints only in initView, so the setters below change these fields without
     * touching borderPaint or facePaint.
     */
    public int borderColor;
    public int faceColor;
    public int borderWidth;

    /**
     * Set on attach and never cleared; onDraw draws nothing until it is true.
     */
    public boolean attached;

    public Paint borderPaint;
    public Paint facePaint;

    public ValueAnimator openAnimator;
    public ValueAnimator closeAnimator;

    //各点的坐标，x1,y1,x2,y2
    public float[] leftEyePoints;
    public float[] rightEyePoints;
    public float[] mouthPoints;

    //各点的Y轴坐标变化区间
    public float[] leftEyeRange;
    public float[] rightEyeRange;
    public float[] mouthRange;

    public Path leftEyePath;
    public Path rightEyePath;
    public Path mouthPath;

    /**
     * Each half of the loop lasts 400 ms, so one open-and-close cycle takes 800 ms.
     */
    public final long animationDuration = 400;

    public SmileView(Context context) {
        this(context, null);
    }

    public SmileView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // If this runs before onSizeChanged, the ranges are still zero and this first half-cycle
        // captures deltas of 0, because each animator reads the deltas once at start while
        // range[0] and range[1] are read live.
        startOpenAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners must be removed before cancel(), which also fires onAnimationEnd and would
        // otherwise start the other animator again.
        cancelOpenAnimation();
        cancelCloseAnimation();
    }

    private void cancelOpenAnimation() {
        if (openAnimator != null) {
            openAnimator.removeAllListeners();
            openAnimator.removeAllUpdateListeners();
            openAnimator.cancel();
            openAnimator = null;
        }
    }

    private void cancelCloseAnimation() {
        if (closeAnimator != null) {
            closeAnimator.removeAllListeners();
            closeAnimator.removeAllUpdateListeners();
            closeAnimator.cancel();
            closeAnimator = null;
        }
    }

    private void startOpenAnimation() {
        // For a 200×200 view, centerY is 100, leftEyeRange is {30, 110} and mouthRange is {100,
        // 190}, so leftEyeAddY is 80 and mouthAddY is 90.
        float leftEyeAddY = leftEyeRange[1] - leftEyeRange[0];
        float mouthAddY = mouthRange[1] - mouthRange[0];
        openAnimator = ValueAnimator.ofFloat(0f, 1f);
        openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Both eyes share one value; at fraction 0 the eye control Y is 30 and the mouth's
                // is 190, and at fraction 1 they are 110 and 100, so the eyes move down as the
                // mouth moves up.
                leftEyeY = rightEyeY = leftEyeRange[0] + fraction * leftEyeAddY;
                mouthY = mouthRange[1] - fraction * mouthAddY;
                invalidate();
            }
        });
        openAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startCloseAnimation();
            }
        });
        openAnimator.setDuration(animationDuration);
        openAnimator.start();
    }

    private void startCloseAnimation() {
        float leftEyeAddY = leftEyeRange[1] - leftEyeRange[0];
        float mouthAddY = mouthRange[1] - mouthRange[0];
        // Same formulas with the fraction running back from 1 to 0, so the face retraces the open
        // motion.
        closeAnimator = ValueAnimator.ofFloat(1f, 0f);
        closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                leftEyeY = rightEyeY = leftEyeRange[0] + fraction * leftEyeAddY;
                mouthY = mouthRange[1] - fraction * mouthAddY;
                invalidate();
            }
        });
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startOpenAnimation();
            }
        });
        closeAnimator.setDuration(animationDuration);
        closeAnimator.start();
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        borderWidth = defaultBorderWidth;
        borderColor = Color.YELLOW;
        faceColor = Color.YELLOW;

        leftEyePoints = new float[4];
        rightEyePoints = new float[4];
        mouthPoints = new float[4];

        leftEyeRange = new float[2];
        rightEyeRange = new float[2];
        mouthRange = new float[2];

        leftEyePath = new Path();
        rightEyePath = new Path();
        mouthPath = new Path();

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        facePaint = new Paint();
        facePaint.setColor(faceColor);
        facePaint.setStrokeWidth(borderWidth);
        facePaint.setStyle(Paint.Style.STROKE);

    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setFaceColor(int faceColor) {
        this.faceColor = faceColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!attached) {
            return;
        }
        drawBorder(canvas);
        drawFace(canvas);
    }

    private void drawFace(Canvas canvas) {
        // Drawn as a dot whose size is the stroke width.
        canvas.drawPoint(centerX, centerY, facePaint);

        leftEyePath.reset();
        rightEyePath.reset();
        mouthPath.reset();

        leftEyePath.moveTo(leftEyePoints[0], leftEyePoints[1]);
        // The control X of each curve sits midway between its endpoints: a quarter of the width
        // for the left eye, three quarters for the right and centerX for the mouth; at 200 wide
        // the left eye runs from x 20 to 80 with its control point at 50.
        leftEyePath.quadTo(centerX / 2, leftEyeY, leftEyePoints[2], leftEyePoints[3]);
        canvas.drawPath(leftEyePath, facePaint);

        rightEyePath.moveTo(rightEyePoints[0], rightEyePoints[1]);
        rightEyePath.quadTo(centerX + centerX / 2, rightEyeY, rightEyePoints[2], rightEyePoints[3]);
        canvas.drawPath(rightEyePath, facePaint);

        mouthPath.moveTo(mouthPoints[0], mouthPoints[1]);
        mouthPath.quadTo(centerX, mouthY, mouthPoints[2], mouthPoints[3]);
        canvas.drawPath(mouthPath, facePaint);
    }

    private void drawBorder(Canvas canvas) {
        // Insets by half the stroke, which is centred on the path, so the whole border stays
        // inside the view; borderWidth / 2 is integer division, so 5 gives 2.
        RectF rect = new RectF(borderWidth / 2, borderWidth / 2,
                width - borderWidth / 2, height - borderWidth / 2);
        canvas.drawRoundRect(rect, 10, 10, borderPaint);
    }

    /**
     * Control-point Y values written by the animators and read in drawFace; they stay 0 until the
     * first animation frame.
     */
    public float leftEyeY;

    public float rightEyeY;

    public float mouthY;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        centerX = w / 2;
        centerY = h / 2;

        //border and face color
        borderPaint.setShader(new LinearGradient(0, 0,
                width, height, Color.YELLOW, Color.BLUE, Shader.TileMode.MIRROR));
        // Rebuilt on each size change because the gradient runs from (0, 0) to the current (width,
        // height).
        facePaint.setShader(new LinearGradient(0, 0,
                width, height, Color.YELLOW, Color.BLUE, Shader.TileMode.MIRROR));


        // Eye endpoints sit 30% above centre: at 200×200 they lie at y 70, from x 20 to 80 on the
        // left and from 120 to 180 on the right.
        leftEyePoints[0] = centerX * 0.2f;
        leftEyePoints[1] = centerY - 0.3f * centerY;
        leftEyePoints[2] = centerX - centerX * 0.2f;
        leftEyePoints[3] = leftEyePoints[1];
        leftEyeRange[0] = centerY * 0.3f;
        leftEyeRange[1] = centerY * 1.1f;

        rightEyePoints[0] = centerX + centerX * 0.2f;
        rightEyePoints[1] = leftEyePoints[1];
        rightEyePoints[2] = width - centerX * 0.2f;
        rightEyePoints[3] = rightEyePoints[1];
        rightEyeRange[0] = leftEyeRange[0];
        rightEyeRange[1] = leftEyeRange[1];


        // Mouth endpoints sit 40% below centre: at 200×200 they lie at y 140 from x 50 to 150,
        // with the control Y ranging from 100 to 190.
        mouthPoints[0] = centerX - centerX * 0.5f;
        mouthPoints[1] = centerY + centerY * 0.4f;
        mouthPoints[2] = centerX + centerX * 0.5f;
        mouthPoints[3] = mouthPoints[1];
        mouthRange[0] = centerY + 0f * centerY;
        mouthRange[1] = centerY + 0.9f * centerY;
    }
}
