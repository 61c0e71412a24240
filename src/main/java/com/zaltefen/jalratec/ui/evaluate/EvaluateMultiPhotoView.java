/*
 * Lays out up to five rounded photo thumbnails, three in a top row and two in a bottom row, built
 * once by every constructor. setImageUrl stores the URL list, hides the whole view when the list
 * is null or empty, and otherwise, in a posted pass, shows one thumbnail per URL and loads it with
 * ImageLoader2. Thumbnails past the last URL are hidden, and URLs past the fifth are never shown.
 * onSizeChanged makes every thumbnail a square of one third of the usable width, and tapping one
 * opens a PhotoPicker preview of the whole list at that thumbnail's index.
 */
package com.zaltefen.jalratec.ui.evaluate;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrorio.android.core.net.imageloader.RoundImageView;
import com.zaltefen.jalratec.R;

import app.task.image.loader.ImageLoader2;
import ui.text.DensityUtils;
import lib.common.android.media.picker.builder.MediaTypes;
import lib.common.android.media.picker.builder.PhotoPicker;

import java.util.ArrayList;
import java.util.List;

public class EvaluateMultiPhotoView extends LinearLayout {
    public List<String> imageUrls;

    /**
     * Gap in pixels, used as the right margin of the first two thumbnails in each row and the
     * bottom margin of all of them, and subtracted from the width in onSizeChanged.
     */
    public int spacing = DensityUtils.dp2px(6);

    /**
     * 每行显示的图片数
     */
    public int columnCount = 3;

    /**
     * Filled by createPhotoView in creation order, so entry i is the thumbnail for URL i and for
     * preview index i.
     */
    public List<View> photoViews = new ArrayList<>();

    public EvaluateMultiPhotoView(Context context) {
        super(context);
        initView();
    }

    public EvaluateMultiPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EvaluateMultiPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: with a measured width of 330 px, no padding and a spacing of 18 px, 330 - 2 *
        // 18 = 294, and dividing by 3 gives 98 px for both width and height.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - (columnCount - 1) * spacing;
        width /= 3;
        for (View i : photoViews) {
            ViewGroup.LayoutParams layoutParams = i.getLayoutParams();
            // Only the existing layout params of each thumbnail are edited here.
            layoutParams.width = width;
            layoutParams.height = width;
        }
    }

    /**
     * 设置图片的地址
     * to get width of every image, the imgview must have measured
     * so call some method from post
     */
    public void setImageUrl(List<String> urls) {
        this.imageUrls = urls;
        if (urls == null || urls.isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // The runnable reads urls as given to this call, so every call posts its own pass over the
        // list it received.
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < photoViews.size(); i++) {
                    View imageView = photoViews.get(i);
                    // Example: two URLs show thumbnails 0 and 1 and hide 2, 3 and 4.
                    if (urls == null || urls.size() - 1 < i) {
                        imageView.setVisibility(GONE);
                        continue;
                    } else {
                        imageView.setVisibility(VISIBLE);
                    }
                    String item = urls.get(i);
                    // A failed load shows ic_image_error in that thumbnail.
                    ImageLoader2.getInstance().load(item).error(R.drawable.ic_image_error).into(imageView);
                }

            }
        });
    }

    public void initView() {
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout topCon = new LinearLayout(getContext());
        topCon.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        topCon.addView(createPhotoView(0));
        topCon.addView(createPhotoView(1));
        topCon.addView(createPhotoView(2));

        LinearLayout bottomCon = new LinearLayout(getContext());
        bottomCon.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bottomCon.addView(createPhotoView(3));
        bottomCon.addView(createPhotoView(4));

        addView(topCon);
        addView(bottomCon);
    }

    private View createPhotoView(final int index) {
        RoundImageView imageView = new RoundImageView(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // (index + 1) % 3 is 0 only for index 2, so only the third thumbnail of the top row drops
        // its right margin; index 4, the last of the bottom row, keeps it.
        if ((index + 1) % 3 != 0) {
            layoutParams.rightMargin = spacing;
        }
        layoutParams.bottomMargin = spacing;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCornerRadius(DensityUtils.dp2px(4));

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity and imageUrls to ArrayList, so the view must sit
                // in an Activity and the list given to setImageUrl must be an ArrayList, or the
                // tap throws ClassCastException.
                PhotoPicker.with((Activity) getContext())
                        .mediaTypes(MediaTypes.all())
                        .imageList((ArrayList<String>) imageUrls)

                        .currentIndex(index)

                        .preview(true)

                        .start(4369);
            }
        });

        photoViews.add(imageView);
        return imageView;
    }
}
