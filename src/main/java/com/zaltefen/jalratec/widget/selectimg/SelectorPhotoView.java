/*
 * Shows a four-column grid of picked image paths, followed by an extra "add" cell while fewer than
 * maxPhotoNum images are held. Tapping the add cell opens MediaSelector, capped at the number of
 * free slots. It appends the returned paths to the adapter data and reports only the new items to
 * selectorListener. Tapping an image opens the selector on the full path list at that index, and
 * tapping delete removes that entry and reports its index. The adapter's data list is what
 * getImageBean and getImageUrls read, and isEnabled gates every click handler.
 */
package com.zaltefen.jalratec.widget.selectimg;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltefen.jalratec.R;

import app.task.image.loader.ImageLoader2;
import app.ui.recycler.EmptyQuickAdapter;
import app.ui.recycler.GridSpacingItemDecoration;
import ui.text.DensityUtils;
import app.common.lib.media.picker.core.MediaSelector;
import lib.common.android.media.picker.builder.MediaTypes;
import app.share.callback.ResultCallback;
import app.common.lib.media.picker.core.model.result.SelectResult;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectorPhotoView extends RecyclerView {
    public ImageAdapter imageAdapter;
    /**
     * A value of 0 means no separate per-pick cap, so each pick may fill all remaining slots.
     */
    public int maxAlbumSelectCount = 0;
    /**
     * The item count and the add cell depend on this value, which is why the setter redraws the
     * grid.
     */
    public int maxPhotoNum = 5;
    public PhotoSelectorListener selectorListener;

    /**
     * The overrides below read and write only this field and never call super, so the View's own
     * enabled state stays as it was; the field only gates the adapter's click handlers.
     */
    public boolean isEnabled = true;

    public SelectorPhotoView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SelectorPhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectorPhotoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public interface PhotoSelectorListener {
        void onPhotosSelected(List<SelectImgBean> payloads, List<String> paths);

        void onPhotoPicked(String path);

        void remove(int removePos);
    }

    public List<SelectImgBean> getImageBean() {
        return imageAdapter.getData();
    }

    /**
     * Builds a new list of paths in data order; the add cell is not in the data, so it never
     * appears here.
     */
    public List<String> getImageUrls() {
        List<String> images = new ArrayList<>();
        for (SelectImgBean item : imageAdapter.getData()) {
            images.add(item.path);
        }
        return images;
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    public void setImgBeanList(List<SelectImgBean> rebuyApplyImgBeans) {
        imageAdapter.setNewData(rebuyApplyImgBeans);
    }

    public void setImgPathList(List<String> imgPaths) {
        List<SelectImgBean> payloads = new ArrayList<>();
        for (String path : imgPaths) {
            payloads.add(new SelectImgBean(path));
        }
        imageAdapter.setNewData(payloads);
    }

    public void setMaxAlbumSelectCount(int maxAlbumSelectCount) {
        // Negative values are ignored and the previous limit is kept.
        if (maxAlbumSelectCount >= 0) {
            this.maxAlbumSelectCount = maxAlbumSelectCount;
        }
    }

    public void setMaxPhotoNum(int maxPhotoNum) {
        this.maxPhotoNum = maxPhotoNum;
        imageAdapter.notifyDataSetChanged();
    }

    public void setSelectorListener(PhotoSelectorListener selectorListener) {
        this.selectorListener = selectorListener;
    }

    private void initView() {
        setLayoutManager(new GridLayoutManager(getContext(), 4));
        addItemDecoration(new GridSpacingItemDecoration(4, DensityUtils.dp2px(4.0F), true));

        imageAdapter = new ImageAdapter();
        setAdapter(imageAdapter);
        // Nested scrolling is off so the grid moves with an enclosing scroll container rather than
        // scrolling on its own.
        setNestedScrollingEnabled(false);
    }

    public void refresh() {
        imageAdapter.notifyDataSetChanged();
    }

    public class ImageAdapter extends EmptyQuickAdapter<SelectImgBean> {


        public ImageAdapter() {
            super(R.layout.item_image);
        }

        // One extra cell for the "add" button while below the photo limit
        @Override
        public int getItemCount() {
            // With null or empty data, the grid still shows the single add cell.
            if (mData == null || mData.isEmpty()) {
                return 1;
            }
            // Example: with maxPhotoNum 5 and 3 photos there are 4 cells, the last being the add
            // cell; with 5 photos there are 5 cells and no add cell.
            if (mData.size() < maxPhotoNum) {
                return mData.size() + 1;
            }
            return mData.size();
        }

        @Override
        public int getItemViewType(int position) {
            return getDefItemViewType(position);
        }

        @Override
        public void convertItem(BaseViewHolder helper, SelectImgBean item) {
            // The handlers below capture this bind-time position; every data change calls
            // notifyDataSetChanged, so cells rebind and get fresh positions.
            int i = helper.getLayoutPosition();

            // Only the last cell is treated as the add cell, and only while below the limit; every
            // other cell shows its image and delete button.
            if (mData.size() < maxPhotoNum && i == getItemCount() - 1) {
                helper.setGone(R.id.add_img_iv, true);
                helper.setGone(R.id.img_iv, false);
                helper.setGone(R.id.delete_img_iv, false);
            } else {
                helper.setGone(R.id.add_img_iv, false);
                helper.setGone(R.id.delete_img_iv, true);
                helper.setGone(R.id.img_iv, true);
                ImageLoader2.instance()
                        .load(item.path)
                        .setCrop(true)
                        .setRadius(DensityUtils.dp2px(6.0F))
                        .into(helper.getView(R.id.img_iv));
            }
            helper.setOnClickListener(R.id.add_img_iv, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEnabled) return;
                    int phCount = maxAlbumSelectCount;
                    // Example: with maxPhotoNum 5 and 2 held, a maxAlbumSelectCount of 4 exceeds 3
                    // free slots, so phCount becomes 3; a value of 2 stays 2; a value of 0 becomes
                    // 3.
                    if (maxAlbumSelectCount != 0 && maxAlbumSelectCount > (maxPhotoNum - mData.size())) {
                        phCount = maxPhotoNum - mData.size();
                    } else if (maxAlbumSelectCount == 0) {
                        phCount = maxPhotoNum - mData.size();
                    }
                    // The cast requires the view's context to be an Activity; any other context
                    // throws ClassCastException.
                    MediaSelector.with((Activity) SelectorPhotoView.this.getContext())
                            .chooseType(MediaTypes.image())
                            .setShowCamera(true)
                            .setMaxCount(phCount)
                            .setCallback(new ResultCallback() {
                                @Override
                                public void onResult(SelectResult result) {
                                    List<SelectImgBean> mList = new ArrayList<>();
                                    for (String string : result.getPaths()) {
                                        mList.add(new SelectImgBean(string));
                                    }
                                    // New paths go after the existing ones, and the listener
                                    // receives only this batch, not the whole list.
                                    mData.addAll(mList);
                                    ImageAdapter.this.notifyDataSetChanged();
                                    if (selectorListener != null) {
                                        selectorListener.onPhotosSelected(mList, result.getPaths());
                                    }
                                }
                            })
                            .forResult(4369);
                }
            });

            helper.setOnClickListener(R.id.img_iv, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEnabled) return;
                    // The whole path list is passed so the selector opens on the full set,
                    // positioned at the tapped index i.
                    ArrayList<String> images = new ArrayList<>();
                    for (SelectImgBean store : mData) {
                        images.add(store.path);
                    }

                    MediaSelector.with((Activity) SelectorPhotoView.this.getContext())
                            .chooseType(MediaTypes.image())
                            .setSelected(images)
                            .setPosition(i)
                            .setPreview(false)
                            .forResult(4369);
                }
            });

            helper.setOnClickListener(R.id.delete_img_iv, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEnabled) return;
                    // Removes the entry at index i and passes that same index to the listener
                    // after the list has already shrunk.
                    mData.remove(i);
                    ImageAdapter.this.notifyDataSetChanged();
                    if (selectorListener != null) {
                        selectorListener.remove(i);
                    }
                }
            });
        }
    }
}
