package com.android.commonui.weidget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;

import com.android.commonui.AppResources;

/**
 * Navigation item with a Lottie icon above a title and a badge overlaid on top. The ai_rawRes and
 * ai_fileName attributes are mutually exclusive.
 */
public class AnimationItem extends NavigationItem {

    public AnimationContainer contentLayout;
    public BadgeTextView badgeView;

    public AnimationItem(@NonNull Context context) {
        this(context, null);
    }

    public AnimationItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int idRawRes = 0;
        int idColorTint = AppResources.color.ui_selector_navi_item;
        boolean badgeStatus = false;
        String title = null;
        String fileName = null;
        String badgeContent = null;

        contentLayout = new AnimationContainer(context);
        addView(contentLayout);
        badgeView = new BadgeTextView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Under CENTER gravity the left margin shifts the badge 16dp right and the bottom margin
        // shifts it 12dp up, toward the icon's top-right corner.
        layoutParams.setMargins(dp2px(16), 0, 0, dp2px(12));
        layoutParams.gravity = Gravity.CENTER;
        badgeView.setLayoutParams(layoutParams);
        badgeView.setTextSize(10);
        badgeView.setTextColor(Color.WHITE);
        // Added after contentLayout so the badge draws above the icon and title.
        addView(badgeView);

        TypedArray typedArrayAi = context.obtainStyledAttributes(attrs, AppResources.Styleable.AnimationItem);
        boolean hasRawRes = typedArrayAi.hasValue(AppResources.Styleable.AnimationItem_ai_rawRes);
        boolean hasFileName = typedArrayAi.hasValue(AppResources.Styleable.AnimationItem_ai_fileName);
        // Setting both sources in XML is a hard error rather than a silent choice of one.
        if (hasRawRes && hasFileName) {
            throw new IllegalArgumentException("rawRes and fileName cannot be used " +
                    "at the same time. Please use only one at once.");
        } else if (hasRawRes) {
            idRawRes = typedArrayAi.getResourceId(AppResources.Styleable.AnimationItem_ai_rawRes, 0);
            // A value that is not a resource reference yields 0, and no animation is loaded.
            if (idRawRes != 0) {
                setAnimation(idRawRes);
            }
        } else if (hasFileName) {
            fileName = typedArrayAi.getString(AppResources.Styleable.AnimationItem_ai_fileName);
            if (fileName != null) {
                setAnimation(fileName);
            }
        } else {
            // With no animation, the title switches to the larger text-only size.
            contentLayout.updateTitleSize();
        }
        title = typedArrayAi.getString(AppResources.Styleable.AnimationItem_ai_title);
        idColorTint = typedArrayAi.getResourceId(AppResources.Styleable.AnimationItem_ai_colorTint, idColorTint);
        badgeStatus = typedArrayAi.getBoolean(AppResources.Styleable.AnimationItem_ai_showBadge, false);
        badgeContent = typedArrayAi.getString(AppResources.Styleable.AnimationItem_ai_badgeContent);
        // All attributes are read above; the array must not be touched after recycle.
        typedArrayAi.recycle();

        ColorStateList stateListColorTint = ResourcesCompat.getColorStateList(getResources()
                , idColorTint, context.getTheme());

        setTitle(title);
        setColorTint(stateListColorTint);

        // Enabling the badge with empty or missing content shows a plain dot.
        if (badgeStatus) {
            setBadgeText(badgeContent);
        } else {
            hideBadge();
        }
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        super.onSelectedChanged(isSelected);

        // Items without a visible animation only get the base selection handling.
        if (contentLayout.animationView.getVisibility() != View.VISIBLE)
            return;

        if (isSelected) {
            contentLayout.animationView.playAnimation();
        } else {
            contentLayout.animationView.cancelAnimation();
            // Rewinding to the first frame keeps the deselected icon in its start state.
            contentLayout.animationView.setProgress(0);
        }
    }

    /**
     * 不显示动画
     */
    public void hideAnimation(){
        contentLayout.animationView.setVisibility(View.GONE);
        contentLayout.updateTitleSize();
    }

    /**
     * 显示为红点未读消息
     */
    public void showBadgeDot() {
        badgeView.showDot();
    }

    /**
     * 隐藏未读消息
     */
    public void hideBadge() {
        badgeView.hide();
    }

    public void setAnimation(@RawRes int idRawRes) {
        contentLayout.animationView.setVisibility(View.VISIBLE);
        contentLayout.animationView.setAnimation(idRawRes);
        // An item that is already selected jumps to the last frame instead of waiting for a
        // selection change.
        if (isSelected()){
            contentLayout.animationView.setProgress(1);
        }
        contentLayout.updateTitleSize();
    }

    public void setAnimation(String fileName) {
        contentLayout.animationView.setVisibility(View.VISIBLE);
        contentLayout.animationView.setAnimation(fileName);
        if (isSelected()){
            contentLayout.animationView.setProgress(1);
        }
        contentLayout.updateTitleSize();
    }

    /**
     * Empty or null text gives a dot. Any other text is shown as is, without the 99+ clamping of
     * setBadgeCount.
     */
    public void setBadgeText(String badgeText) {
        if (TextUtils.isEmpty(badgeText)) {
            badgeView.showDot();
        } else {
            badgeView.setText(badgeText);
        }
    }

    public void setTitle(@Nullable String title) {
        if (TextUtils.isEmpty(title)) {
            contentLayout.titleView.setVisibility(View.GONE);
        } else {
            contentLayout.titleView.setVisibility(View.VISIBLE);
            contentLayout.titleView.setText(title);
        }
    }

    public void setColorTint(ColorStateList stateColor) {
        contentLayout.titleView.setTextColor(stateColor);
    }

    /**
     * Badge that is either an 8dp dot, a shadowed circle for one character, or a rounded rectangle
     * for longer text. All shapes use badgeColor.
     */
    public class BadgeTextView extends AppCompatTextView {

        public static final float BADGE_BASE_SIZE = 3.5F;
        // 约 33% 不透明度的黑色
        public static final int SHADOW_COLOR = 0x55000000;

        public int badgeColor;
        public float density;
        public int verticalPadding;
        /**
         * 背景横向内缩的距离
         */
        public int horizontalInset;

        public boolean isDot;

        /**
         * 阴影半径，同时作为内边距和背景纵向内缩的基准
         */
        public int badgeRadius;

        public BadgeTextView(Context context) {
            this(context, null);
        }

        public BadgeTextView(Context context, AttributeSet attr) {
            this(context, attr, 0);
        }

        public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setGravity(Gravity.CENTER);
            density = getContext().getResources().getDisplayMetrics().density;
            // With density 2, badgeRadius is 7px and verticalPadding is 10px, since 10.5 is
            // truncated.
            badgeRadius = (int) (density * BADGE_BASE_SIZE);
            verticalPadding = (int) (badgeRadius * 1.5);

            // 保证文字两边留有空隙
            float textSize = getTextSize();
            // This equals 0.375 × the text size at construction, before AnimationItem sets 10sp.
            // For example, 28px gives 10px.
            horizontalInset = (int) (Math.abs(textSize - textSize / 4) / 2);
            int horizontalPadding = horizontalInset + verticalPadding;
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            badgeColor = Color.RED;
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateBackground(w, h);
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            super.onTextChanged(text, start, lengthBefore, lengthAfter);
            String mText = text == null ? "" : text.toString().trim();
            // Leaves dot mode only for text that is non-blank after trimming. The wrap_content
            // size is restored, replacing the fixed 8dp.
            if (isDot && !"".equals(mText)) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);
                isDot = false;
            }
        }

        /**
         * 显示为红点未读消息
         */
        public void showDot() {
            isDot = true;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Needs layout params to be set already, otherwise this throws.
            layoutParams.width = layoutParams.height = dp2px(8);
            setLayoutParams(layoutParams);
            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            setLayerType(LAYER_TYPE_SOFTWARE, drawable.getPaint());
            drawable.getPaint().setColor(badgeColor);
            drawable.getPaint().setAntiAlias(true);
            setBackground(drawable);
            // isDot is already true here, so clearing the text does not undo dot mode in
            // onTextChanged.
            setText("");
            setVisibility(View.VISIBLE);
        }

        public void hide() {
            isDot = false;
            // Zero with hiding enabled, so the badge ends up GONE with text "0".
            setBadgeCount(0);
        }

        @Override
        public void setBackgroundColor(int color) {
            badgeColor = color;
            updateBackground(getWidth(), getHeight());
        }

        private void updateBackground(int width, int height) {
            // There is no size before layout; onSizeChanged calls this again once there is one.
            if (width <= 0 || height <= 0) {
                return;
            }
            CharSequence charSequence = getText();
            if (charSequence == null) {
                return;
            }
            // Empty text, as in dot mode, leaves the current background as it is.
            if (charSequence.length() == 1) {
                // For example, 40×36 with badgeRadius 7 gives a diameter of 26.
                int diameter = Math.max(width, height) - 2 * badgeRadius;
                ShadowOvalShape ovalShape = new ShadowOvalShape(badgeRadius, diameter);
                ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
                setLayerType(LAYER_TYPE_SOFTWARE, shapeDrawable.getPaint());
                shapeDrawable.getPaint().setColor(badgeColor);
                setBackground(shapeDrawable);
            } else if (charSequence.length() > 1) {
                RoundRectDrawable shapeDrawable = new RoundRectDrawable();
                setLayerType(LAYER_TYPE_SOFTWARE, shapeDrawable.getPaint());
                shapeDrawable.getPaint().setColor(badgeColor);
                setBackground(shapeDrawable);
            }
        }

        public void setBadgeCount(String badgeText) {
            setBadgeText(badgeText, false);
        }

        public void setBadgeCount(int badgeCount) {
            setBadgeCount(badgeCount, true);
        }

        /**
         * Text that does not parse, and the value -1, are ignored. Zero is never hidden through
         * this path.
         */
        public void setBadgeText(String badgeText, boolean isHideBadgeZero) {
            int i = -1;
            try {
                i = Integer.parseInt(badgeText);
            } catch (Exception e) {
            }
            if (i != -1) {
                setBadgeCount(i, isHideBadgeZero);
            }
        }

        /**
         * 1–99 are shown as is, above 99 shows "99+", and zero or negative shows "0", hidden when
         * isHideBadgeZero is set.
         */
        public void setBadgeCount(int badgeCount, boolean isHideBadgeZero) {
            if (badgeCount > 0 && badgeCount <= 99) {
                setText(String.valueOf(badgeCount));
                setVisibility(View.VISIBLE);
            } else if (badgeCount > 99) {
                setText("99+");
                setVisibility(View.VISIBLE);
            } else if (badgeCount <= 0) {
                setText("0");
                if (isHideBadgeZero) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                }
            }
        }

        public class RoundRectDrawable extends Drawable {

            public final Paint paint;
            public RectF bounds;

            public RoundRectDrawable() {
                paint = new Paint();
                paint.setAntiAlias(true);
            }

            public Paint getPaint() {
                return paint;
            }

            @Override
            public void draw(Canvas canvas) {
                // The radius is 40% of the bottom or right coordinate, whichever is smaller. For
                // example, bottom 25 and right 50 give 10.
                float rx = (float) (0.4 * bounds.bottom);
                float ry = (float) (0.4 * bounds.bottom);

                if (bounds.right < bounds.bottom) {
                    rx = (float) (0.4 * (bounds.right));
                    ry = (float) (0.4 * (bounds.right));
                }

                canvas.drawRoundRect(bounds, rx, ry, paint);
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSPARENT;
            }

            @Override
            public void setBounds(int left, int top, int right, int bottom) {
                super.setBounds(left, top, right, bottom);
                if (bounds == null) {
                    // Insets are horizontalInset at the sides and badgeRadius + 4px at top and
                    // bottom. A 60×36 view with inset 10 and radius 7 gives (10,11)-(50,25).
                    bounds = new RectF(left + horizontalInset, top + badgeRadius + 4, right - horizontalInset, bottom - badgeRadius - 4);
                } else {
                    bounds.set(left + horizontalInset, top + badgeRadius + 4, right - horizontalInset, bottom - badgeRadius - 4);
                }
            }
        }

        public class ShadowOvalShape extends OvalShape {

            public RadialGradient mRadialGradient;
            public Paint mShadowPaint = new Paint();

            public int diameter;

            public ShadowOvalShape(int shadowRadius, int diameter) {
                // This assigns the enclosing view's badgeRadius. The only caller passes that same
                // value.
                badgeRadius = shadowRadius;
                this.diameter = diameter;
                mRadialGradient = new RadialGradient(diameter >> 1, diameter >> 1,
                        badgeRadius, new int[]{SHADOW_COLOR, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
                mShadowPaint.setShader(mRadialGradient);
            }

            @Override public void draw(Canvas canvas, Paint paint) {
                int viewWidth = BadgeTextView.this.getWidth();
                int viewHeight = BadgeTextView.this.getHeight();
                float cx = viewWidth >> 1;
                float cy = viewHeight >> 1;
                // The shadow circle, diameter/2 + badgeRadius, is drawn first so the fill covers
                // all but its outer ring. Diameter 26 and radius 7 give 20 and 13.
                canvas.drawCircle(cx, cy,
                        (float) ((diameter >> 1) + badgeRadius), mShadowPaint);
                canvas.drawCircle(cx, cy, (float) (diameter >> 1),
                        paint);
            }
        }
    }

    /**
     * Vertical stack of a 22dp icon over the title. Both start GONE until the item sets them.
     */
    public final class AnimationContainer extends LinearLayout {

        public TextView titleView;
        public LottieAnimationView animationView;

        public AnimationContainer(Context context) {
            this(context, null);
        }

        public AnimationContainer(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public AnimationContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER);

            animationView = new LottieAnimationView(context);
            animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    dp2px(22), dp2px(22)
            );
            animationView.setLayoutParams(layoutParams);
            animationView.setVisibility(View.GONE);
            addView(animationView);

            titleView = new TextView(context);
            titleView.setTextSize(12);
            titleView.setGravity(Gravity.CENTER);
            titleView.setVisibility(View.GONE);
            addView(titleView);
        }

        private boolean isAnimationVisible(){
            return animationView.getVisibility() == View.VISIBLE;
        }

        private void updateTitleSize(){
            // Must be called after any change to the icon's visibility: 12sp beside an icon, 14sp
            // for a title alone.
            titleView.setTextSize(isAnimationVisible() ? 12 : 14);
        }

    }

}
