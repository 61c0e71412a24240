/*
 * Binds one page of GIF emoji cells, each showing its GIF's first frame as a still image. Each
 * cell gets its own gesture detector. A single tap calls onEmojiSelected with a page-wide code,
 * and a long press opens a preview popup above the cell that plays the GIF. The adapter creates
 * one PopupWindow on the first long press and reuses it; the detector's up and cancel callbacks
 * dismiss it.
 */
package app.ui.emoji.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.task.image.loader.ImageLoader2;
import app.gesture.GestureDetector;
import app.emoji.lib.R;

import com.obrorio.android.core.net.imageloader.base.SimpleImageView;
import com.obrorio.android.core.view.emoji.bean.EmojiBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Gif表情Adapter：显示Gif首帧，单击回调选中的表情，长按弹出预览。
 */
public class GifEmojiAdapter extends BaseQuickAdapter<EmojiBean, BaseViewHolder> {
    /**
     * Index of this adapter's page; each page shifts the codes by 12.
     */
    public int page;
    public EmojiClickListener listener;
    /**
     * Shared preview window, null until the first long press.
     */
    public PopupWindow popup;

    public GifEmojiAdapter(List<EmojiBean> data, int page, EmojiClickListener listener) {
        super(R.layout.emoji_item_gif, data);
        this.page = page;
        this.listener = listener;
    }

    @Override
    public void convert(final BaseViewHolder holder, final EmojiBean emojiBean) {
        // Read once at bind time and used later by the tap callback.
        final int position = holder.getLayoutPosition();

        try {
            // Decodes the GIF only to take frame 0 as a bitmap for the still cell, and recycles
            // the drawable after setting it. If decoding throws IOException, the cell's image is
            // left as it was.
            GifDrawable gifDrawable = new GifDrawable(mContext.getResources(), emojiBean.getResId());
            if (gifDrawable.getNumberOfFrames() > 0) {
                Bitmap bitmap = gifDrawable.seekToFrameAndGet(0);
                SimpleImageView imageView = holder.getView(R.id.iv_gif);
                imageView.setImageBitmap(bitmap);
            }
            gifDrawable.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener == null) {
                    return false;
                }
                // Codes are 1-based (as EmojiRepository.getIconResId reads them), 12 per page: page 2, position 3 gives 2 * 12 + 3 + 1 = 28.
                listener.onEmojiSelected(page * 12 + position + 1, emojiBean);
                return false;
            }

            @Override
            public boolean onUp(MotionEvent event) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (popup == null) {
                    createPopup();
                }
                // A long press while the preview is already showing neither reloads nor moves it.
                if (!popup.isShowing()) {

                    ImageLoader2.getInstance().load(emojiBean.getResId()).asGif(true).into(popup.getContentView().findViewById(R.id.sv_img));

                    int location[] = new int[2];
                    holder.itemView.getLocationOnScreen(location);

                    // measure(0, 0) passes unspecified specs, so the content's natural size is
                    // known before it has been laid out.
                    popup.getContentView().measure(0, 0);
                    // Centres the popup horizontally over the cell, 2 pixels above it. A cell at x
                    // 100, y 500, width 80, with a 120 by 150 popup, gives x = 100 + (80 - 120) /
                    // 2 = 80 and y = 500 - 150 - 2 = 348.
                    popup.showAtLocation((View) holder.itemView.getParent(), Gravity.NO_GRAVITY,
                            location[0] + (holder.itemView.getWidth() - popup.getContentView().getMeasuredWidth()) / 2,
                            location[1] - popup.getContentView().getMeasuredHeight() - 2);
                }
            }

            @Override
            public void onCancel() {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });

        holder.itemView.setLongClickable(true);
        // Feeds each touch event to this cell's detector and returns its result as the consumed
        // flag.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Inflates emoji_pop_view, which contains sv_img, into a wrap-content window that accepts
     * outside touches and has a fully transparent background.
     */
    private void createPopup() {
        //找到XML布局文件
        View relContentView = LayoutInflater.from(mContext).inflate(R.layout.emoji_pop_view, null);
        //创建PopupWindow实例
        popup = new PopupWindow(relContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
