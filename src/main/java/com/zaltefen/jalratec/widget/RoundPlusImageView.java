/*
 * Image view that clips what it draws to a rounded rectangle with a separate radius for each
 * corner. The constructor reads the radius attributes into the radii array. The measure and size
 * callbacks keep the bounds rectangle current, and onDraw rebuilds the clip path from bounds and
 * radii on every frame. The setters write radii but redraw only once bounds exist, so calls made
 * before the first measure just store values for the first draw.
 */
package com.zaltefen.jalratec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources.values.R;

public class RoundPlusImageView extends AppCompatImageView {
    public Path clipPath;
    public RectF bounds;
    /**
     * Eight values in the order Path.addRoundRect expects, one x and y pair per corner: top-left,
     * top-right, bottom-right, bottom-left.
     */
    public float[] radii;
    public PaintFlagsDrawFilter drawFilter;
    public final float defaultCornerRadius = 12f;

    public RoundPlusImageView(Context context) {
        this(context, null);
    }

    public RoundPlusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundPlusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radii = new float[8];
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundPlusImageView, 0, defStyleAttr);
        // Each per-corner attribute defaults to -1, so -1 means "not set" in the test below.
        float topLeftRadius = attributes.getDimension(3, -1);
        float topRightRadius = attributes.getDimension(4, -1);
        float bottomLeftRadius = attributes.getDimension(0, -1);
        float bottomRightRadius = attributes.getDimension(1, -1);
        // If any one corner is set, the per-corner form wins and the unset corners are passed on
        // as -1. Only when no corner is set is the shared radius read, falling back to 12 raw
        // pixels, because a getDimension default is returned unconverted.
        if (topLeftRadius > -1 || topRightRadius > -1 || bottomLeftRadius > -1 || bottomRightRadius > -1) {
            setCornerRadii(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
        } else {
            setCornerRadius(attributes.getDimension(2, defaultCornerRadius));
        }
        attributes.recycle();
        clipPath = new Path();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void setCornerRadius(float radius) {
        radii[0] = radius;
        radii[1] = radius;
        radii[2] = radius;
        radii[3] = radius;
        radii[4] = radius;
        radii[5] = radius;
        radii[6] = radius;
        radii[7] = radius;
        if (bounds != null) {
            invalidate();
        }
    }

    public void setCornerRadii(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        radii[0] = topLeftRadius;
        radii[1] = topLeftRadius;
        radii[2] = topRightRadius;
        radii[3] = topRightRadius;
        radii[4] = bottomRightRadius;
        radii[5] = bottomRightRadius;
        radii[6] = bottomLeftRadius;
        radii[7] = bottomLeftRadius;
        if (bounds != null) {
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        clipPath.reset();
        // The path is built fresh each frame from the current bounds and radii, so setter and size
        // changes appear on the next draw.
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.setDrawFilter(drawFilter);
        // Save and restore bracket the clip so that it applies only to the image drawn by
        // super.onDraw.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Bounds come from the spec sizes only on the first measure; onSizeChanged later replaces
        // them with the real laid-out size.
        if (bounds == null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            bounds = new RectF(0, 0, width, height);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        bounds = new RectF(0, 0, width, height);
    }
}
