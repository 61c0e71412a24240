/*
 * Decides how each chat list item is drawn and builds and fills the matching view holders.
 * getViewType maps a MimMessage to a content code from 129 to 135, or to a custom byte type. It
 * negates that code when the sender's uid equals the given sender id, and it maps a LoadMoreModel
 * or any other object to a header code. getHolder turns such a code back into a holder class and
 * layout, inflates the layout, builds the holder by reflection and styles it. bind passes
 * selection state, the image loader and click listeners to the holder and then calls onBind. The
 * default holders show the sender's name and avatar, and for outgoing rows also the read and send
 * state.
 */
package com.misavan.android.lib.mim.ui.chat;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.obrorio.android.core.net.imageloader.base.SimpleImageView;
import com.obrorio.android.core.view.emoji.view.HtmlEmojiTextView;
import com.misavan.android.lib.mim.R;
import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.MimMessageStatusEnum;
import com.misavan.android.lib.mim.model.message.iml.MimAudioMessage;
import com.misavan.android.lib.mim.model.message.iml.MimFaceMessage;
import com.misavan.android.lib.mim.model.message.iml.MimFileMessage;
import com.misavan.android.lib.mim.model.message.iml.MimImageMessage;
import com.misavan.android.lib.mim.ui.commons.ImageLoader;
import com.misavan.android.lib.mim.ui.commons.ViewHolder;
import com.misavan.android.lib.mim.ui.utils.DateFormatter;
import com.misavan.android.lib.mim.utils.ChatTimeUtils;

import app.task.image.loader.ImageLoader2;
import app.ui.emoji.gif.EmojiRepository;
import ui.text.DensityUtils;
import app.util.Logger;

import java.lang.reflect.Constructor;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 适用于 MessagesList 的各类消息 ViewHolder 实现
 */
@SuppressWarnings("WeakerAccess, unused")
public class MessageHolders {
    /**
     * Built-in view type codes. Message codes are positive for incoming rows and negated for
     * outgoing rows, but the two header codes are never negated. Custom types are bytes, so their
     * absolute value is at most 128, which is below 129. A custom type therefore never has the
     * same absolute value as a built-in code.
     */
    public static final short VIEW_TYPE_LOAD_MORE_HEADER = 129;
    public static final short VIEW_TYPE_DATE_HEADER = 130;
    public static final short VIEW_TYPE_TEXT_MESSAGE = 131;
    public static final short VIEW_TYPE_IMAGE_MESSAGE = 132;
    public static final short VIEW_TYPE_AUDIO_MESSAGE = 133;
    public static final short VIEW_TYPE_FACE_MESSAGE = 134;
    public static final short VIEW_TYPE_FILE_MESSAGE = 135;
    /**
     * Copied into each LoadMoreViewHolder when getHolder creates one, so it must be set before the
     * header holder is built. Holders that already exist keep the listener they were given.
     */
    public MessagesListAdapter.OnLoadMoreListener loadMoreListener;

    /**
     * Checked in list order by getContentViewType before any built-in type. The register methods
     * remove an earlier entry with the same byte, so each type appears at most once.
     */
    public List<ContentTypeConfig> customContentTypes = new ArrayList<>();
    /**
     * A single checker shared by all custom types. Each registerContentType call replaces it, so
     * every registered type is tested with the checker passed most recently.
     */
    public ContentChecker contentChecker;

    /**
     * Built by reflection in getHolder, so the class must declare a (View, Object) or a (View)
     * constructor.
     */
    public Class<? extends ViewHolder<Long>> dateHeaderHolder;
    public int dateHeaderLayout;
    public Class<? extends ViewHolder<LoadMoreModel>> loadMoreHolder;
    public int loadMoreLayout;
    /**
     * The ten message configs are created once in the constructor, and the setters below change
     * their fields in place. They are never replaced with null here, so the setters can write to
     * them without a check.
     */
    public HolderConfig<MimMessage> incomingTextConfig;
    public HolderConfig<MimMessage> outcomingTextConfig;
    public HolderConfig<MimMessage> incomingImageConfig;
    public HolderConfig<MimMessage> outcomingImageConfig;
    public HolderConfig<MimMessage> incomingAudioConfig;
    public HolderConfig<MimMessage> outcomingAudioConfig;
    public HolderConfig<MimMessage> incomingFaceConfig;
    public HolderConfig<MimMessage> outcomingFaceConfig;
    public HolderConfig<MimMessage> incomingFileConfig;
    public HolderConfig<MimMessage> outcomingFileConfig;

    /**
     * 安装默认的 ViewHolder 与 layout
     */
    public MessageHolders() {
        dateHeaderHolder = DefaultDateHeaderViewHolder.class;
        dateHeaderLayout = R.layout.mim_item_date_header;

        loadMoreHolder = LoadMoreViewHolder.class;
        loadMoreLayout = R.layout.item_load_more;

        incomingTextConfig = new HolderConfig<>(DefaultIncomingTextMessageViewHolder.class, R.layout.mim_item_incoming_text_message);
        outcomingTextConfig = new HolderConfig<>(DefaultOutcomingTextMessageViewHolder.class, R.layout.mim_item_outcoming_text_message);

        incomingImageConfig = new HolderConfig<>(DefaultIncomingImageMessageViewHolder.class, R.layout.mim_item_incoming_image_message);
        outcomingImageConfig = new HolderConfig<>(DefaultOutcomingImageMessageViewHolder.class, R.layout.mim_item_outcoming_image_message);

        incomingAudioConfig = new HolderConfig<>(DefaultIncomingAudioMessageViewHolder.class, R.layout.mim_item_incoming_audio_message);
        outcomingAudioConfig = new HolderConfig<>(DefaultOutcomingAudioMessageViewHolder.class, R.layout.mim_item_outcoming_audio_message);

        incomingFaceConfig = new HolderConfig<>(DefaultIncomingFaceMessageViewHolder.class, R.layout.mim_item_incoming_face_message);
        outcomingFaceConfig = new HolderConfig<>(DefaultOutcomingFaceMessageViewHolder.class, R.layout.mim_item_outcoming_face_message);

        incomingFileConfig = new HolderConfig<>(DefaultIncomingFileMessageViewHolder.class, R.layout.mim_item_incoming_file_message);
        outcomingFileConfig = new HolderConfig<>(DefaultOutcomingFileMessageViewHolder.class, R.layout.mim_item_outcoming_file_message);
    }

    /**
     * Runs for every row bind. For a MimMessage item the holder is cast to BaseMessageViewHolder,
     * and for a Date item to DefaultDateHeaderViewHolder. A holder of any other kind for those
     * items fails the cast. Row listeners are set first, then onBind runs, and then the per-view
     * listeners from the two arrays are attached on top.
     */
    public void bind(final ViewHolder holder,
                     final Object item,
                     boolean isSelected,
                     final ImageLoader imageLoader,
                     View.OnClickListener onMessageClickListener,
                     View.OnLongClickListener onMessageLongClickListener,
                     DateFormatter.Formatter dateHeadersFormatter,
                     final SparseArray<MessagesListAdapter.OnMessageViewClickListener> clickListenersArray,
                     final SparseArray<MessagesListAdapter.OnMessageViewLongClickListener> longClickListenerArray) {
        if (item instanceof MimMessage) {
            ((BaseMessageViewHolder) holder).setSelected(isSelected);
            ((BaseMessageViewHolder) holder).imageLoader = imageLoader;
            // These are set before onBind, so a holder whose onBind sets its own itemView
            // listeners replaces these for that row.
            holder.itemView.setOnLongClickListener(onMessageLongClickListener);
            holder.itemView.setOnClickListener(onMessageClickListener);
        } else if (item instanceof Date) {
            ((DefaultDateHeaderViewHolder) holder).dateHeadersFormatter = dateHeadersFormatter;
        }
        // onBind runs before the per-view listeners below are attached. Listeners from the arrays
        // therefore win over any click listener that onBind put on the same child views.
        holder.onBind(item);

        //noinspection unchecked
        for (int i = 0; i < clickListenersArray.size(); i++) {
            final int key = clickListenersArray.keyAt(i);
            View view = holder.itemView.findViewById(key);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //noinspection unchecked
                        clickListenersArray.get(key).onMessageViewClick(view, (MimMessage) item);
                    }
                });
            }
        }

        //noinspection unchecked
        for (int i = 0; i < longClickListenerArray.size(); i++) {
            // The same steps as the click loop. The long-click handler looks the listener up by
            // the clicked view's id, which equals this key because the view was found by that id.
            final int key = longClickListenerArray.keyAt(i);
            View view = holder.itemView.findViewById(key);
            if (view != null) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        //noinspection unchecked
                        longClickListenerArray.get(view.getId()).onMessageViewLongClick(view, (MimMessage) item);
                        // Returning true marks the long press as handled, so Android does not also
                        // perform a click on that view when the finger lifts.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Turns a code from getViewType back into a holder. Built-in codes are matched by the switch;
     * for example, -131 picks outcomingTextConfig and 131 picks incomingTextConfig. Custom types
     * are matched only after the switch fails.
     */
    public ViewHolder getHolder(final ViewGroup parent, int viewType, MessagesListStyle messagesListStyle) {
        switch (viewType) {
            case VIEW_TYPE_LOAD_MORE_HEADER:
                // The cast requires loadMoreHolder to be LoadMoreViewHolder or a subclass. The
                // listener is copied at creation time and not at bind time.
                LoadMoreViewHolder holder = (LoadMoreViewHolder) getHolder(parent, loadMoreLayout, loadMoreHolder, messagesListStyle, null);
                holder.loadMoreListener = loadMoreListener;
                return holder;
            case VIEW_TYPE_DATE_HEADER:
                return getHolder(parent, dateHeaderLayout, dateHeaderHolder, messagesListStyle, null);
            case VIEW_TYPE_TEXT_MESSAGE:
                return getHolder(parent, incomingTextConfig, messagesListStyle);
            case VIEW_TYPE_IMAGE_MESSAGE:
                return getHolder(parent, incomingImageConfig, messagesListStyle);
            case VIEW_TYPE_AUDIO_MESSAGE:
                return getHolder(parent, incomingAudioConfig, messagesListStyle);
            case VIEW_TYPE_FACE_MESSAGE:
                return getHolder(parent, incomingFaceConfig, messagesListStyle);
            case VIEW_TYPE_FILE_MESSAGE:
                return getHolder(parent, incomingFileConfig, messagesListStyle);
            case -VIEW_TYPE_TEXT_MESSAGE:
                return getHolder(parent, outcomingTextConfig, messagesListStyle);
            case -VIEW_TYPE_IMAGE_MESSAGE:
                return getHolder(parent, outcomingImageConfig, messagesListStyle);
            case -VIEW_TYPE_AUDIO_MESSAGE:
                return getHolder(parent, outcomingAudioConfig, messagesListStyle);
            case -VIEW_TYPE_FACE_MESSAGE:
                return getHolder(parent, outcomingFaceConfig, messagesListStyle);
            case -VIEW_TYPE_FILE_MESSAGE:
                return getHolder(parent, outcomingFileConfig, messagesListStyle);
        }

        // For example, a custom type 5 gives incoming rows code 5 and outgoing rows code -5. A
        // type of -5 would invert the pairing, because equality with the stored type always
        // selects the incoming config.
        for (ContentTypeConfig contentType : customContentTypes) {
            // The absolute value is compared so that both signs of a custom type reach the same
            // config. A viewType equal to the registered type selects the incoming holder, and its
            // negation selects the outgoing holder.
            if (Math.abs(contentType.type) == Math.abs(viewType)) {
                if (viewType == contentType.type) {
                    return getHolder(parent, contentType.incomingConfig, messagesListStyle);
                } else {
                    return getHolder(parent, contentType.outcomingConfig, messagesListStyle);
                }
            }
        }
        // Reached when the code matches neither a built-in case nor the absolute value of any
        // registered custom type.
        throw new IllegalStateException("Wrong message view type. Please, report this issue on GitHub with full stacktrace in description.");
    }

    /**
     * Messages get a content code, negated for outgoing rows. For example, a text message whose
     * sender uid equals senderId gives -131, and one from another user gives 131. A LoadMoreModel
     * gives 129. Every other non-message item, including a Date, falls to 130.
     */
    public int getViewType(Object item, String senderId) {
        boolean isOutcoming = false;
        int viewType;

        if (item instanceof MimMessage) {
            MimMessage message = (MimMessage) item;
            // getSender and getUid must be non-null here. A null senderId makes equals return
            // false, so the row is treated as incoming.
            isOutcoming = message.getSender().getUid().equals(senderId);
            viewType = getContentViewType(message);
        } else if (item instanceof LoadMoreModel) {
            viewType = VIEW_TYPE_LOAD_MORE_HEADER;
        } else {
            viewType = VIEW_TYPE_DATE_HEADER;
        }

        // Only messages can reach this with isOutcoming set to true, so header codes always stay
        // positive.
        return isOutcoming ? viewType * -1 : viewType;
    }

    /**
     * Custom types win over built-in ones. The first registered type whose checker answers true is
     * returned. The null check sits inside the loop, so a null checker only throws when at least
     * one custom type is registered.
     */
    private short getContentViewType(MimMessage message) {
        for (int i = 0; i < customContentTypes.size(); i++) {
            ContentTypeConfig config = customContentTypes.get(i);
            if (contentChecker != null) {
                if (contentChecker.hasContentFor(message, config.type)) {
                    // The byte is widened to short, so its sign is kept. For example, a type of -3
                    // returns -3.
                    return (short) config.type;
                }
            } else {
                throw new IllegalArgumentException("ContentChecker cannot be null when using custom content types!");
            }
        }

        // An image or audio message counts as one only when its path is non-null. Otherwise it
        // falls through the face and file checks and is drawn as text.
        if (message instanceof MimImageMessage && ((MimImageMessage) message).getPath() != null) {
            return VIEW_TYPE_IMAGE_MESSAGE;
        }

        if (message instanceof MimAudioMessage && ((MimAudioMessage) message).getPath() != null) {
            return VIEW_TYPE_AUDIO_MESSAGE;
        }

        // Face and file messages are chosen by class alone, with no field checks.
        if (message instanceof MimFaceMessage) {
            return VIEW_TYPE_FACE_MESSAGE;
        }

        if (message instanceof MimFileMessage) {
            return VIEW_TYPE_FILE_MESSAGE;
        }
        // The fallback for every other message, including image and audio messages whose path is
        // null.
        return VIEW_TYPE_TEXT_MESSAGE;
    }

    /*
     * CONFIGS
     * */

    /**
     * 自定义日期头的 holder 与 layout
     *
     * @param dateHeaderHolder 日期头的 holder
     * @param dateHeaderLayout 日期头的布局
     * @return this for builder pattern
     */
    public MessageHolders setDateHeaderConfig(@NonNull Class<? extends ViewHolder<Long>> dateHeaderHolder, @LayoutRes int dateHeaderLayout) {
        this.dateHeaderHolder = dateHeaderHolder;
        this.dateHeaderLayout = dateHeaderLayout;
        return this;
    }

    /**
     * 自定义日期头的 holder
     *
     * @param dateHeaderHolder 日期头的 holder
     * @return this for builder pattern
     */
    public MessageHolders setDateHeaderHolder(@NonNull Class<? extends ViewHolder<Long>> dateHeaderHolder) {
        this.dateHeaderHolder = dateHeaderHolder;
        return this;
    }

    /**
     * Changes the layout only, and leaves the header holder class as it is.
     */
    public MessageHolders setDateHeaderLayout(@LayoutRes int dateHeaderLayout) {
        this.dateHeaderLayout = dateHeaderLayout;
        return this;
    }

    /**
     * 自定义文本消息的配置
     *
     * @param holder 保存合适的 {@link BaseMessageViewHolder} 实现.
     * @param layout 保存适当布局
     * @return this for builder pattern
     */
    public MessageHolders setIncomingTextConfig(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, @LayoutRes int layout) {
        this.incomingTextConfig.holder = holder;
        this.incomingTextConfig.layout = layout;
        return this;
    }

    /**
     * 自定义输入文本消息的 incoming 消息配置
     */
    public MessageHolders setIncomingTextConfig(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, @LayoutRes int layout, Object payload) {
        this.incomingTextConfig.holder = holder;
        this.incomingTextConfig.layout = layout;
        this.incomingTextConfig.payload = payload;
        return this;
    }

    /**
     * 自定义 incoming 文本消息
     *
     * @param holder 保存合适的 {@link BaseMessageViewHolder} 实现
     * @return this for builder pattern
     */
    public MessageHolders setIncomingTextHolder(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder) {
        this.incomingTextConfig.holder = holder;
        return this;
    }

    /**
     * 自定义 incoming 文本消息
     *
     * @param holder 保存合适的 {@link BaseMessageViewHolder} 实现
     * @param payload 用于传送到适配器视图保持
     * @return this for builder pattern
     */
    public MessageHolders setIncomingTextHolder(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, Object payload) {
        this.incomingTextConfig.holder = holder;
        this.incomingTextConfig.payload = payload;
        return this;
    }

    /**
     * 自定义 incoming 文本消息的 layout
     *
     * @param layout 保存适当布局
     * @return this for builder pattern
     */
    public MessageHolders setIncomingTextLayout(@LayoutRes int layout) {
        // Changes the layout only. The holder class and payload stay as they were.
        this.incomingTextConfig.layout = layout;
        return this;
    }

    /**
     * 自定义 incoming 文本消息的 layout
     *
     * @param layout 保存适当布局
     * @param payload 用于传送到适配器视图保持
     * @return this for builder pattern
     */
    public MessageHolders setIncomingTextLayout(@LayoutRes int layout, Object payload) {
        this.incomingTextConfig.layout = layout;
        this.incomingTextConfig.payload = payload;
        return this;
    }

    /**
     * 自定义 outcoming 文本消息配置
     *
     * @param holder 保存合适的 {@link BaseMessageViewHolder} 实现
     * @param layout 保存适当布局
     * @return this for builder pattern
     */
    public MessageHolders setOutcomingTextConfig(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, @LayoutRes int layout) {
        // Works the same way as the incoming text setters, but on the config that getHolder picks
        // for negated text codes.
        this.outcomingTextConfig.holder = holder;
        this.outcomingTextConfig.layout = layout;
        return this;
    }

    /**
     * 自定义输出文本消息配置
     */
    public MessageHolders setOutcomingTextConfig(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, @LayoutRes int layout, Object payload) {
        this.outcomingTextConfig.holder = holder;
        this.outcomingTextConfig.layout = layout;
        this.outcomingTextConfig.payload = payload;
        return this;
    }

    /**
     * 自定义输出文本消息
     *
     * @param holder 保存合适的 {@link BaseMessageViewHolder} 实现
     * @return this for builder pattern
     */
    public MessageHolders setOutcomingTextHolder(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder) {
        this.outcomingTextConfig.holder = holder;
        return this;
    }

    /**
     * 自定义输出文本消息
     *
     * @param holder 保存合适的 {@link BaseMessageViewHolder} 实现
     * @param payload 用于传送到适配器视图保持
     * @return this for builder pattern
     */
    public MessageHolders setOutcomingTextHolder(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, Object payload) {
        this.outcomingTextConfig.holder = holder;
        this.outcomingTextConfig.payload = payload;
        return this;
    }

    /**
     * 自定义输出文本消息
     *
     * @param layout 保存适当布局
     * @return this for builder pattern
     */
    public MessageHolders setOutcomingTextLayout(@LayoutRes int layout) {
        this.outcomingTextConfig.layout = layout;
        return this;
    }

    /**
     * 自定义 outcoming 文本消息的 layout
     *
     * @param layout 保存适当布局
     * @param payload 用于传送到适配器视图保持
     * @return this for builder pattern
     */
    public MessageHolders setOutcomingTextLayout(@LayoutRes int layout, Object payload) {
        this.outcomingTextConfig.layout = layout;
        this.outcomingTextConfig.payload = payload;
        return this;
    }

    /**
     * 自定义 incoming 图像消息的配置
     *
     * @param holder 保存合适 {@link BaseMessageViewHolder} 实现
     * @param layout 保存适当布局
     * @return this for builder pattern
     */
    public MessageHolders setIncomingImageConfig(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, @LayoutRes int layout) {
        // Changes the config used for incoming rows whose message is a MimImageMessage with a
        // non-null path, since getContentViewType only routes those to the image code.
        this.incomingImageConfig.holder = holder;
        this.incomingImageConfig.layout = layout;
        return this;
    }

    /**
     * 自定义 incoming 图像消息配置
     */
    public MessageHolders setIncomingImageConfig(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, @LayoutRes int layout, Object payload) {
        this.incomingImageConfig.holder = holder;
        this.incomingImageConfig.layout = layout;
        this.incomingImageConfig.payload = payload;
        return this;
    }

    /**
     * 输入图像消息
     *
     * @param holder 保存合适 {@link BaseMessageViewHolder} 实现
     * @return this for builder pattern
     */
    public MessageHolders setIncomingImageHolder(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder) {
        this.incomingImageConfig.holder = holder;
        return this;
    }

    /**
     * 输入图像消息
     *
     * @param holder 保存合适 {@link BaseMessageViewHolder} 实现
     * @param payload 用于传送到适配器视图保持
     * @return this for builder pattern
     */
    public MessageHolders setIncomingImageHolder(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, Object payload) {
        this.incomingImageConfig.holder = holder;
        this.incomingImageConfig.payload = payload;
        return this;
    }

    /**
     * 自定义 incoming 图像消息的 layout
     *
     * @param layout 保存适当布局
     * @return this for builder pattern
     */
    public MessageHolders setIncomingImageLayout(@LayoutRes int layout) {
        this.incomingImageConfig.layout = layout;
        return this;
    }

    /**
     * 自定义 incoming 图像消息的 layout
     *
     * @param layout 保存适当布局
     * @param payload 用于传送到适配器视图保持
     * @return this for builder pattern
     */
    public MessageHolders setIncomingImageLayout(@LayoutRes int layout, Object payload) {
        this.incomingImageConfig.layout = layout;
        this.incomingImageConfig.payload = payload;
        return this;
    }

    /**
     * 自定义 outcoming 图像消息配置
     *
     * @param holder 保存合适 {@link BaseMessageViewHolder} 实现
     * @param layout 保存适当布局
     * @return this for builder pattern
     */
    public MessageHolders setOutcomingImageConfig(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, @LayoutRes int layout) {
        // Changes the config for outgoing image rows. The image is loaded only when the message is
        // a MimImageMessage.
        this.outcomingImageConfig.holder = holder;
        this.outcomingImageConfig.layout = layout;
        return this;
    }

    /**
     * 自定义 outcoming 图像消息配置
     */
    public MessageHolders setOutcomingImageConfig(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, @LayoutRes int layout, Object payload) {
        this.outcomingImageConfig.holder = holder;
        this.outcomingImageConfig.layout = layout;
        this.outcomingImageConfig.payload = payload;
        return this;
    }

    /**
     * 自定义 outcoming 图像消息
     *
     * @param holder 保存合适 {@link BaseMessageViewHolder} 实现
     * @return this for builder pattern
     */
    public MessageHolders setOutcomingImageHolder(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder) {
        this.outcomingImageConfig.holder = holder;
        return this;
    }

    /**
     * 自定义 outcoming 图像消息
     *
     * @param holder 保存合适 {@link BaseMessageViewHolder} 实现
     * @param payload 用于传送到适配器视图保持
     * @return this for builder pattern
     */
    public MessageHolders setOutcomingImageHolder(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, Object payload) {
        this.outcomingImageConfig.holder = holder;
        this.outcomingImageConfig.payload = payload;
        return this;
    }

    /**
     * 自定义 outcoming 图像消息的 layout
     *
     * @param layout 保存适当布局
     * @return this for builder pattern
     */
    public MessageHolders setOutcomingImageLayout(@LayoutRes int layout) {
        this.outcomingImageConfig.layout = layout;
        return this;
    }

    /**
     * 自定义 outcoming 图像消息
     *
     * @param layout 保存适当布局
     * @param payload 用于传送到适配器视图保持
     * @return this for builder pattern
     */
    public MessageHolders setOutcomingImageLayout(@LayoutRes int layout, Object payload) {
        this.outcomingImageConfig.layout = layout;
        this.outcomingImageConfig.payload = payload;
        return this;
    }

    /**
     * Only layout setters exist for audio and face rows. The holder class stays the built-in audio
     * or face holder unless the public config field is changed directly.
     */
    public MessageHolders setIncomingAudioLayout(@LayoutRes int layout) {
        this.incomingAudioConfig.layout = layout;
        return this;
    }

    public MessageHolders setIncomingAudioLayout(@LayoutRes int layout, Object payload) {
        this.incomingAudioConfig.layout = layout;
        this.incomingAudioConfig.payload = payload;
        return this;
    }

    public MessageHolders setOutcomingAudioLayout(@LayoutRes int layout) {
        this.outcomingAudioConfig.layout = layout;
        return this;
    }

    public MessageHolders setOutcomingAudioLayout(@LayoutRes int layout, Object payload) {
        this.outcomingAudioConfig.layout = layout;
        this.outcomingAudioConfig.payload = payload;
        return this;
    }

    /**
     * Changes the face layout. The new layout must still contain the ids that the face holder
     * looks up; the gif view is null-checked but the bubble is expected.
     */
    public MessageHolders setIncomingFaceLayout(@LayoutRes int layout) {
        this.incomingFaceConfig.layout = layout;
        return this;
    }

    public MessageHolders setIncomingFaceLayout(@LayoutRes int layout, Object payload) {
        this.incomingFaceConfig.layout = layout;
        this.incomingFaceConfig.payload = payload;
        return this;
    }

    public MessageHolders setOutcomingFaceLayout(@LayoutRes int layout) {
        this.outcomingFaceConfig.layout = layout;
        return this;
    }

    public MessageHolders setOutcomingFaceLayout(@LayoutRes int layout, Object payload) {
        this.outcomingFaceConfig.layout = layout;
        this.outcomingFaceConfig.payload = payload;
        return this;
    }

    /**
     * Changes the file config used for every MimFileMessage. These rows are chosen by class, not
     * by content.
     */
    public MessageHolders setIncomingFileConfig(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, @LayoutRes int layout) {
        this.incomingFileConfig.holder = holder;
        this.incomingFileConfig.layout = layout;
        return this;
    }

    public MessageHolders setIncomingFileConfig(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, @LayoutRes int layout, Object payload) {
        this.incomingFileConfig.holder = holder;
        this.incomingFileConfig.layout = layout;
        this.incomingFileConfig.payload = payload;
        return this;
    }

    public MessageHolders setIncomingFileHolder(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder) {
        this.incomingFileConfig.holder = holder;
        return this;
    }

    public MessageHolders setIncomingFileHolder(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, Object payload) {
        this.incomingFileConfig.holder = holder;
        this.incomingFileConfig.payload = payload;
        return this;
    }

    public MessageHolders setIncomingFileLayout(@LayoutRes int layout) {
        this.incomingFileConfig.layout = layout;
        return this;
    }

    public MessageHolders setIncomingFileLayout(@LayoutRes int layout, Object payload) {
        this.incomingFileConfig.layout = layout;
        this.incomingFileConfig.payload = payload;
        return this;
    }

    /**
     * The outgoing counterpart of the file config, selected by the negated file code.
     */
    public MessageHolders setOutcomingFileConfig(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, @LayoutRes int layout) {
        this.outcomingFileConfig.holder = holder;
        this.outcomingFileConfig.layout = layout;
        return this;
    }

    public MessageHolders setOutcomingFileConfig(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, @LayoutRes int layout, Object payload) {
        this.outcomingFileConfig.holder = holder;
        this.outcomingFileConfig.layout = layout;
        this.outcomingFileConfig.payload = payload;
        return this;
    }

    public MessageHolders setOutcomingFileHolder(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder) {
        this.outcomingFileConfig.holder = holder;
        return this;
    }

    public MessageHolders setOutcomingFileHolder(@NonNull Class<? extends BaseMessageViewHolder<? extends MimMessage>> holder, Object payload) {
        this.outcomingFileConfig.holder = holder;
        this.outcomingFileConfig.payload = payload;
        return this;
    }

    public MessageHolders setOutcomingFileLayout(@LayoutRes int layout) {
        this.outcomingFileConfig.layout = layout;
        return this;
    }

    public MessageHolders setOutcomingFileLayout(@LayoutRes int layout, Object payload) {
        this.outcomingFileConfig.layout = layout;
        this.outcomingFileConfig.payload = payload;
        return this;
    }

    /**
     * 注册自定义内容类型
     *
     * @param type 定义的唯一 {@link MimMessage} 类型
     * @param holder 保存合适 {@link BaseMessageViewHolder} 实现
     * @param incomingLayout 保存适当 incoming 布局
     * @param outcomingLayout 保存适当 outcoming 布局
     * @param contentChecker 自定义内容检查程序
     * @return this for builder pattern
     */
    public <TYPE extends MimMessage> MessageHolders registerContentType(byte type,
                                                                        @NonNull Class<? extends BaseMessageViewHolder<TYPE>> holder,
                                                                        @LayoutRes int incomingLayout,
                                                                        @LayoutRes int outcomingLayout,
                                                                        @NonNull ContentChecker contentChecker) {
        // Uses the same holder class for both directions, with separate layouts.
        return registerContentType(type, holder, incomingLayout, holder, outcomingLayout, contentChecker);
    }

    /**
     * 注册自定义内容类型
     *
     * @param type 定义的唯一 {@link MimMessage} 类型
     * @param incomingHolder 保存合适 {@link BaseMessageViewHolder} 的实现
     * @param incomingLayout 保存适当 incoming 布局
     * @param outcomingHolder 保存合适 {@link BaseMessageViewHolder} 的实现
     * @param outcomingLayout 保存适当 outcoming 布局
     * @param contentChecker 自定义内容检查程序
     * @return this for builder pattern
     */
    public <TYPE extends MimMessage> MessageHolders registerContentType(byte type,
                                                                        @NonNull Class<? extends BaseMessageViewHolder<TYPE>> incomingHolder,
                                                                        @LayoutRes int incomingLayout,
                                                                        @NonNull Class<? extends BaseMessageViewHolder<TYPE>> outcomingHolder,
                                                                        @LayoutRes int outcomingLayout,
                                                                        @NonNull ContentChecker contentChecker) {
        // Zero is rejected because -0 equals 0. getHolder compares viewType with the stored type
        // to pick the incoming side, so a zero type could never reach the outgoing config.
        if (type == 0) {
            throw new IllegalArgumentException("content type must be greater or less than '0'!");
        }
        // 删除已存在的相同类型配置
        for (int i = customContentTypes.size() - 1; i >= 0; i--) {
            // Walking the list finds the single earlier config for this type, if one exists. Both
            // registering overloads remove it, so there is at most one entry per type.
            ContentTypeConfig config = customContentTypes.get(i);
            if (config.type == type) {
                customContentTypes.remove(config);
                break;
            }
        }
        // The new entry is appended, so re-registering a type moves it to the end of the order
        // that getContentViewType checks.
        customContentTypes.add(new ContentTypeConfig(type,
                new HolderConfig<>(incomingHolder, incomingLayout),
                new HolderConfig<>(outcomingHolder, outcomingLayout)));
        // Applies to every registered type, not only this one.
        this.contentChecker = contentChecker;
        return this;
    }

    /**
     * 注册自定义的内容类型
     *
     * @param type 定义的唯一 {@link MimMessage} 类型
     * @param incomingHolder 保存合适 {@link BaseMessageViewHolder} 实现
     * @param incomingPayload 用于传送到适配器视图保持
     * @param incomingLayout 保存适当 incoming 布局
     * @param outcomingHolder 保存合适 {@link BaseMessageViewHolder} 实现
     * @param outcomingPayload 用于传送到适配器视图保持
     * @param outcomingLayout 保存适当 outcoming 布局
     * @param contentChecker 自定义内容检查程序
     * @return this for builder pattern
     */
    public <TYPE extends MimMessage> MessageHolders registerContentType(byte type,
                                                                        @NonNull Class<? extends BaseMessageViewHolder<TYPE>> incomingHolder,
                                                                        Object incomingPayload,
                                                                        @LayoutRes int incomingLayout,
                                                                        @NonNull Class<? extends BaseMessageViewHolder<TYPE>> outcomingHolder,
                                                                        Object outcomingPayload,
                                                                        @LayoutRes int outcomingLayout,
                                                                        @NonNull ContentChecker contentChecker) {
        // Same rule and steps as the overload without payloads. The payloads are stored in the two
        // configs and passed to (View, Object) holder constructors.
        if (type == 0) {
            throw new IllegalArgumentException("content type must be greater or less than '0'!");
        }
        for (int i = customContentTypes.size() - 1; i >= 0; i--) {
            ContentTypeConfig config = customContentTypes.get(i);
            if (config.type == type) {
                customContentTypes.remove(config);
                break;
            }
        }
        // As in the other overload, the entry goes to the end of the list, which sets its priority
        // among the custom types.
        customContentTypes.add(new ContentTypeConfig(type,
                new HolderConfig<>(incomingHolder, incomingLayout, incomingPayload),
                new HolderConfig<>(outcomingHolder, outcomingLayout, outcomingPayload)));
        this.contentChecker = contentChecker;
        return this;
    }

    /**
     * Must be called before the load-more header is first created, because getHolder copies the
     * listener only at creation time.
     */
    public void setLoadMoreListener(MessagesListAdapter.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    /*
     * INITIALISATION
     * */

    private ViewHolder getHolder(final ViewGroup parent, final HolderConfig holderConfig, MessagesListStyle messagesListStyle) {
        // Unpacks a config into the general builder below. The payload may be null.
        return getHolder(parent, holderConfig.layout, holderConfig.holder, messagesListStyle, holderConfig.payload);
    }

    /**
     * The layout is inflated against parent with attachToRoot set to false, so layout params are
     * created for the parent's type but the view is not added to it. The list attaches the view
     * itself. Any failure while building the holder is wrapped in UnsupportedOperationException.
     */
    private <HOLDER extends ViewHolder> ViewHolder getHolder(final ViewGroup parent, @LayoutRes int layout, Class<HOLDER> holder, MessagesListStyle messagesListStyle, Object payload) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        try {
            ViewHolder viewHolder;
            try {
                // getDeclaredConstructor only sees constructors declared on this exact class, not
                // inherited ones. For example, DefaultIncomingTextMessageViewHolder declares only
                // (View), so the fallback below is used and the payload is dropped. The audio,
                // face and file defaults declare only (View, Object), so they receive it.
                // setAccessible allows non-public constructors.
                final Constructor<HOLDER> constructor = holder.getDeclaredConstructor(View.class, Object.class);
                constructor.setAccessible(true);
                viewHolder = constructor.newInstance(view, payload);
            } catch (NoSuchMethodException e) {
                final Constructor<HOLDER> constructor = holder.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                viewHolder = constructor.newInstance(view);
            }
            // Style is applied after construction, so the views found in initView already exist.
            // Holders that don't implement DefaultMessageViewHolder, or a null style, skip
            // styling.
            if (viewHolder instanceof DefaultMessageViewHolder && messagesListStyle != null) {
                ((DefaultMessageViewHolder) viewHolder).applyStyle(messagesListStyle);
            }
            return viewHolder;
        } catch (Exception e) {
            throw new UnsupportedOperationException("Somehow we couldn't create the ViewHolder for message." +
                    " Please, report this issue on GitHub with full stacktrace in description.", e);
        }
    }

    /*
     * UTIL
     * */

    /**
     * 回调，用于获得自定义类型的内容
     */
    public interface ContentChecker<MESSAGE extends MimMessage> {
        /**
         * @param message {@link MESSAGE} for checking
         * @param type type content type to check
         * @return {@code true} if message content of this type or {@code false} if not
         */
        boolean hasContentFor(MESSAGE message, byte type);
    }

    /**
     * Links one custom byte type to its incoming and outgoing holder configs. The constructor is
     * private, so only registerContentType creates these.
     */
    public static class ContentTypeConfig<TYPE extends MimMessage> {
        public byte type;
        public HolderConfig<TYPE> incomingConfig;
        public HolderConfig<TYPE> outcomingConfig;

        private ContentTypeConfig(byte type, HolderConfig<TYPE> incomingConfig, HolderConfig<TYPE> outcomingConfig) {
            this.type = type;
            this.incomingConfig = incomingConfig;
            this.outcomingConfig = outcomingConfig;
        }
    }

    /**
     * An inner, non-static class, so code outside MessageHolders needs an existing MessageHolders
     * instance to create one.
     */
    public class HolderConfig<T extends MimMessage> {
        public Class<? extends BaseMessageViewHolder<? extends T>> holder;
        public Object payload;
        public @LayoutRes
        int layout;

        /**
         * The payload stays null, so a (View, Object) holder constructor receives null.
         */
        public HolderConfig(Class<? extends BaseMessageViewHolder<? extends T>> holder, @LayoutRes int layout) {
            this.holder = holder;
            this.layout = layout;
        }

        public HolderConfig(Class<? extends BaseMessageViewHolder<? extends T>> holder, @LayoutRes int layout, Object payload) {
            this.holder = holder;
            this.layout = layout;
            this.payload = payload;
        }
    }

    /*
     * DEFAULT HOLDERS
     * */

    /**
     * Interface for default holders to apply style to holder
     */
    public interface DefaultMessageViewHolder {
        /**
         * Called once by getHolder right after a holder is built, with the list's style.
         */
        void applyStyle(MessagesListStyle messagesListStyle);
    }

    /**
     * 内置的包装持有者{@link MESSAGE} 类
     *
     * @see IncomingTextMessageViewHolder
     * @see IncomingImageMessageViewHolder
     * @see OutcomingTextMessageViewHolder
     * @see OutcomingImageMessageViewHolder
     */
    public static abstract class BaseMessageViewHolder<MESSAGE extends MimMessage> extends ViewHolder<MESSAGE> {

        /**
         * Set in the (View, Object) constructor before initView runs, so initView can read it.
         */
        public Object payload;
        /**
         * Written by bind just before each onBind, so it is null until the first bind and must be
         * null-checked wherever a holder may be bound without it.
         */
        public ImageLoader imageLoader;
        /**
         * Written by bind before each onBind, so onBind reads the current row's selection.
         */
        public boolean isSelected;

        /**
         * Leaves the payload null.
         */
        @Deprecated
        public BaseMessageViewHolder(View itemView) {
            super(itemView);
            // initView runs inside the base constructor, before the subclass constructor body and
            // before subclass field initializers. Fields assigned in a subclass's initView must
            // not have initializers, or those would overwrite the values afterwards.
            initView();
        }

        /**
         * 子类应该实现本方法去获得应用布局的view
         */
        public abstract void initView();

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
            initView();
        }

        public ImageLoader getImageLoader() {
            return imageLoader;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Reads a static flag on MessagesListAdapter, so every holder sees the same value.
         */
        public boolean isSelectionModeEnabled() {
            return MessagesListAdapter.isSelectionModeEnabled;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * 配置 TextView 的链接点击行为，选择模式下不处理链接点击，触摸事件同时交给 itemView
         */
        public void configureLinksBehavior(final TextView textView) {
            // Links become inactive while selection mode is on. Every touch is still passed to
            // itemView, so row clicks, long presses and selection keep working over the text. The
            // return value reflects only link handling.
            textView.setLinksClickable(false);
            textView.setMovementMethod(new LinkMovementMethod() {
                @Override
                public boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer, MotionEvent event) {
                    boolean result = false;
                    if (!isSelectionModeEnabled()) {
                        result = super.onTouchEvent(widget, buffer, event);
                    }
                    itemView.onTouchEvent(event);
                    return result;
                }
            });
        }
    }

    public static abstract class BaseIncomingMessageViewHolder<MESSAGE extends MimMessage> extends BaseMessageViewHolder<MESSAGE> implements DefaultMessageViewHolder {

        // 头像
        public SimpleImageView userAvatar;

        // 用户名
        public TextView name;

        // 背景气泡
        public ViewGroup bubble;

        @Deprecated
        public BaseIncomingMessageViewHolder(View itemView) {
            super(itemView);
        }

        public BaseIncomingMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        @Override
        public void initView() {
            // Any of these ids missing from the layout leaves the field null. onBind and
            // applyStyle check each field before use.
            bubble = (ViewGroup) itemView.findViewById(R.id.bubble);
            userAvatar = (SimpleImageView) itemView.findViewById(R.id.iv_message_user_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_message_username);
        }

        @Override
        public void onBind(MESSAGE message) {
            // Both branches set visibility because holders are reused. Hiding the view when the
            // name is empty stops an earlier row's name from showing.
            if (name != null) {
                if (!TextUtils.isEmpty(message.getSender().getName())) {
                    name.setVisibility(View.VISIBLE);
                    name.setText(message.getSender().getName());
                } else {
                    name.setVisibility(View.GONE);
                }
            }

            if (userAvatar != null) {
                // The avatar is shown only when an image loader was passed to bind and the avatar
                // string is non-null and non-empty. Otherwise the view is hidden, which also
                // clears a reused row.
                boolean isAvatarExists = imageLoader != null && message.getSender().getAvatar() != null
                        && !message.getSender().getAvatar().isEmpty();

                userAvatar.setVisibility(isAvatarExists ? View.VISIBLE : View.GONE);
                if (isAvatarExists) {
                    imageLoader.loadAvatar(userAvatar, message.getSender().getAvatar(), null);
                }
            }
        }

        /**
         * Called once at creation. It sets the avatar size and the bubble padding and background.
         * Subclasses call this first and may then replace the bubble background.
         */
        public void applyStyle(MessagesListStyle style) {
            if (userAvatar != null) {
                userAvatar.getLayoutParams().width = style.getIncomingAvatarWidth();
                userAvatar.getLayoutParams().height = style.getIncomingAvatarHeight();
            }
            if (bubble != null) {
                bubble.setPadding(style.getIncomingDefaultBubblePaddingLeft(),
                        style.getIncomingDefaultBubblePaddingTop(),
                        style.getIncomingDefaultBubblePaddingRight(),
                        style.getIncomingDefaultBubblePaddingBottom());
                ViewCompat.setBackground(bubble, style.getIncomingBubbleDrawable());
            }
        }
    }

    public static abstract class BaseOutcomingMessageViewHolder<MESSAGE extends MimMessage> extends BaseMessageViewHolder<MESSAGE> implements DefaultMessageViewHolder {

        // 头像
        public SimpleImageView userAvatar;

        // 未读文字
        public TextView read;
        // 用户名
        public TextView name;

        // 背景气泡
        public ViewGroup bubble;

        public ProgressBar status;

        @Deprecated
        public BaseOutcomingMessageViewHolder(View itemView) {
            super(itemView);
        }

        public BaseOutcomingMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        @Override
        public void initView() {
            // Same lookups as the incoming base, plus the read label and the send-status progress
            // bar. Missing ids leave the fields null.
            userAvatar = (SimpleImageView) itemView.findViewById(R.id.iv_message_user_avatar);
            bubble = (ViewGroup) itemView.findViewById(R.id.bubble);
            name = (TextView) itemView.findViewById(R.id.tv_message_username);
            read = (TextView) itemView.findViewById(R.id.tv_message_read);
            status = itemView.findViewById(R.id.iv_message_status);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (name != null) {
                if (TextUtils.isEmpty(message.getSender().getName())) {
                    name.setVisibility(View.GONE);
                } else {
                    name.setVisibility(View.VISIBLE);
                    name.setText(message.getSender().getName());
                }
            }

            if (userAvatar != null) {
                boolean isAvatarExists = imageLoader != null && message.getSender().getAvatar() != null
                        && !message.getSender().getAvatar().isEmpty();

                userAvatar.setVisibility(isAvatarExists ? View.VISIBLE : View.GONE);
                if (isAvatarExists) {
                    imageLoader.loadAvatar(userAvatar, message.getSender().getAvatar(), null);
                }
            }

            // The label text and color follow isPeerRead. The label is shown only when the status
            // is SendSucc, so a message that is sending or failed shows no read state.
            if (read != null) {
                if (message.isPeerRead()) {
                    read.setTextColor(Color.parseColor("#BCBCBC"));
                    read.setText("已读");
                } else {
                    read.setTextColor(Color.parseColor("#4D89FD"));
                    read.setText("未读");
                }

                if (message.getStatus() != MimMessageStatusEnum.SendSucc) {
                    read.setVisibility(View.GONE);
                } else {
                    read.setVisibility(View.VISIBLE);
                }
            }

            // Visibility is set to VISIBLE first and then hidden in the default branch. A reused
            // holder therefore ends with the right visibility for every status. Sending shows the
            // loading drawable, SendFail shows the failed icon, and every other status hides the
            // bar.
            if (status != null) {
                status.setVisibility(View.VISIBLE);
                switch (message.getStatus()) {
                    case Sending:
                        status.setIndeterminateDrawable(status.getResources().getDrawable(R.drawable.brvah_sample_footer_loading_progress));
                        status.setProgressDrawable(status.getResources().getDrawable(R.drawable.brvah_sample_footer_loading_progress));
                        status.setProgress(0);
                        break;
                    case SendFail:
                        status.setIndeterminateDrawable(status.getResources().getDrawable(R.drawable.mim_message_send_failed));
                        status.setProgressDrawable(status.getResources().getDrawable(R.drawable.mim_message_send_failed));
                        status.setProgress(0);
                        break;
                    default:
                        status.setVisibility(View.GONE);
                        break;

                }
            }
        }

        /**
         * Applied once at creation. It sets the outgoing bubble padding and background, and the
         * read label size in pixels.
         */
        @Override
        public void applyStyle(MessagesListStyle style) {
            if (userAvatar != null) {
                userAvatar.getLayoutParams().width = style.getIncomingAvatarWidth();
                userAvatar.getLayoutParams().height = style.getIncomingAvatarHeight();
            }
            if (bubble != null) {
                bubble.setPadding(style.getOutcomingDefaultBubblePaddingLeft(),
                        style.getOutcomingDefaultBubblePaddingTop(),
                        style.getOutcomingDefaultBubblePaddingRight(),
                        style.getOutcomingDefaultBubblePaddingBottom());
                ViewCompat.setBackground(bubble, style.getOutcomingBubbleDrawable());
            }

            if (read != null) {
                // COMPLEX_UNIT_PX means the style value is already in pixels and is not scaled
                // again.
                read.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getUnreadTextSize());
            }

        }
    }

    /**
     * Default view holder implementation.
     */
    public static class DefaultIncomingTextMessageViewHolder extends IncomingTextMessageViewHolder<MimMessage> {
        /**
         * Declares only (View), so getHolder uses its fallback path and any configured payload is
         * not passed.
         */
        public DefaultIncomingTextMessageViewHolder(View itemView) {
            super(itemView, null);
        }
    }

    /**
     * incoming 文本消息的 ViewHolder
     */
    public static class IncomingTextMessageViewHolder<MESSAGE extends MimMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {
        public HtmlEmojiTextView text;

        @Deprecated
        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
            // Runs after the super constructor has called initView, so the text view is found
            // after the base views.
            init(itemView);
        }

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            init(itemView);
        }

        private void init(View itemView) {
            text = (HtmlEmojiTextView) itemView.findViewById(R.id.tv_message_text);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (bubble != null) {
                // The bubble's selected state follows the row's selection, so a state-list
                // background can show selected rows.
                bubble.setSelected(isSelected());
            }
            if (text != null) {
                // The text is set on every bind, so a reused holder never keeps an earlier
                // message's text.
                text.setEmojiText(message.getContentText());
            }
        }

        /**
         * Runs after the base style. The typeface keeps its family and only gets the style flags.
         * The auto-link mask decides which patterns turn into links, which configureLinksBehavior
         * can then limit while selection is on.
         */
        @Override
        public void applyStyle(MessagesListStyle style) {
            super.applyStyle(style);
            if (text != null) {
                text.setTextColor(style.getIncomingTextColor());
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getIncomingTextSize());
                text.setTypeface(text.getTypeface(), style.getIncomingTextStyle());
                text.setAutoLinkMask(style.getTextAutoLinkMask());
                text.setLinkTextColor(style.getIncomingTextLinkColor());
            }
        }
    }

    /**
     * Default view holder implementation.
     */
    public static class DefaultOutcomingTextMessageViewHolder extends OutcomingTextMessageViewHolder<MimMessage> {
        /**
         * Declares only (View), so the payload is not passed here either.
         */
        public DefaultOutcomingTextMessageViewHolder(View itemView) {
            super(itemView, null);
        }
    }

    /**
     * outcoming 文本消息的 ViewHolder
     */
    public static class OutcomingTextMessageViewHolder<MESSAGE extends MimMessage> extends BaseOutcomingMessageViewHolder<MESSAGE> {
        public HtmlEmojiTextView text;

        @Deprecated
        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            init(itemView);
        }

        private void init(View itemView) {
            text = (HtmlEmojiTextView) itemView.findViewById(R.id.tv_message_text);
        }

        @Override
        public void onBind(MESSAGE message) {
            // The base bind sets name, avatar, read label and status first; this adds the text and
            // selection state.
            super.onBind(message);
            if (text != null) {
                text.setEmojiText(message.getContentText());
            }
            if (bubble != null) {
                bubble.setSelected(isSelected());
            }
        }

        /**
         * Declared final, so subclasses can't change how outgoing text is styled. They can only
         * extend onBind.
         */
        @Override
        public final void applyStyle(MessagesListStyle style) {
            super.applyStyle(style);
            if (text != null) {
                text.setTextColor(style.getOutcomingTextColor());
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getOutcomingTextSize());
                text.setTypeface(text.getTypeface(), style.getOutcomingTextStyle());
                text.setAutoLinkMask(style.getTextAutoLinkMask());
                text.setLinkTextColor(style.getOutcomingTextLinkColor());
            }
        }
    }

    /**
     * Default view holder implementation.
     */
    public static class DefaultIncomingImageMessageViewHolder extends IncomingImageMessageViewHolder<MimMessage> {
        /**
         * Declares only (View), so getPayloadForImageLoader is the way a subclass passes loader
         * data.
         */
        public DefaultIncomingImageMessageViewHolder(View itemView) {
            super(itemView, null);
        }
    }

    /**
     * incoming 图像消息的 ViewHolder
     */
    public static class IncomingImageMessageViewHolder<MESSAGE extends MimMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {

        public SimpleImageView image;

        public View iv_message_image_overlay;

        @Deprecated
        public IncomingImageMessageViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        public IncomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            init(itemView);
        }

        private void init(View itemView) {
            image = (SimpleImageView) itemView.findViewById(R.id.iv_message_image);
            iv_message_image_overlay = itemView.findViewById(R.id.iv_message_image_overlay);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            // The image is loaded only when bind has supplied an image loader. Otherwise the view
            // keeps whatever it last showed.
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message, getPayloadForImageLoader(message));
            }
            if (iv_message_image_overlay != null) {
                // The overlay's selected state, not the bubble's, shows selection on image rows.
                iv_message_image_overlay.setSelected(isSelected());
            }
        }

        /**
         * 覆盖这个方法使图像加载器处理特定的有效载荷对象。
         *
         * @return Image Loader payload object
         */
        public Object getPayloadForImageLoader(MESSAGE message) {
            return null;
        }

        /**
         * Runs after the base style, so the image overlay drawable replaces the incoming bubble
         * background set there.
         */
        @Override
        public final void applyStyle(MessagesListStyle style) {
            super.applyStyle(style);
            if (bubble != null) {
                ViewCompat.setBackground(bubble, style.getIncomingImageOverlayDrawable());
            }
        }
    }

    /**
     * Default view holder implementation.
     */
    public static class DefaultOutcomingImageMessageViewHolder extends OutcomingImageMessageViewHolder<MimMessage> {
        /**
         * Declares only (View), so payloads go through getPayloadForImageLoader.
         */
        public DefaultOutcomingImageMessageViewHolder(View itemView) {
            super(itemView, null);
        }
    }

    /**
     * outcoming 图像消息的 ViewHolder
     */
    public static class OutcomingImageMessageViewHolder<MESSAGE extends MimMessage> extends BaseOutcomingMessageViewHolder<MESSAGE> {

        public SimpleImageView image;

        public View iv_message_image_overlay;

        @Deprecated
        public OutcomingImageMessageViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        public OutcomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            init(itemView);
        }

        private void init(View itemView) {
            image = (SimpleImageView) itemView.findViewById(R.id.iv_message_image);
            iv_message_image_overlay = itemView.findViewById(R.id.iv_message_image_overlay);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            // The image and overlay are updated only when the message really is a MimImageMessage,
            // so other message kinds bound here show just the base fields.
            if (message instanceof MimImageMessage) {
                if (image != null && imageLoader != null) {
                    // While the message is still sending, the loader's upload path is used. Any
                    // other status loads the image normally.
                    if (message.getStatus() == MimMessageStatusEnum.Sending) {
                        imageLoader.uploadImage(image, message, getPayloadForImageLoader(message));
                    } else {
                        imageLoader.loadImage(image, message, getPayloadForImageLoader(message));
                    }
                }
                if (iv_message_image_overlay != null) {
                    iv_message_image_overlay.setSelected(isSelected());
                }
            }
        }

        /**
         * 覆盖这个方法使图像加载器处理特定的有效载荷对象。
         *
         * @return Image Loader payload object
         */
        public Object getPayloadForImageLoader(MESSAGE message) {
            return null;
        }

        /**
         * Final; the outgoing image overlay drawable replaces the bubble background set by the
         * base.
         */
        @Override
        public final void applyStyle(MessagesListStyle style) {
            super.applyStyle(style);
            if (bubble != null) {
                ViewCompat.setBackground(bubble, style.getOutcomingImageOverlayDrawable());
            }
        }
    }

    /**
     * Declares only (View, Object), so getHolder finds it on the first try and passes the config
     * payload.
     */
    public static class DefaultIncomingAudioMessageViewHolder extends IncoimingAudioViewHolder<MimMessage> {

        public DefaultIncomingAudioMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    public static class IncoimingAudioViewHolder<MESSAGE extends MimMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {

        public IncoimingAudioViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        /**
         * Finds only the base views. The duration text and icon are looked up again on every bind.
         */
        @Override
        public void initView() {
            super.initView();
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);

            // The cast requires a MimAudioMessage. getContentViewType sends only audio messages
            // with a non-null path to the audio code.
            MimAudioMessage audioMessage = (MimAudioMessage) message;
            TextView textView = (TextView) itemView.findViewById(R.id.tv_message_text);
            textView.setText(getTimeString(audioMessage.getDuration()));
            // The bubble width grows with the duration, using getBubbleWidth. The bubble must
            // exist in the layout because it is not null-checked here.
            bubble.getLayoutParams().width = getBubbleWidth(textView, audioMessage.getDuration());

            ImageView audioIv = (ImageView) itemView.findViewById(R.id.iv_message_audio);
            // The icon's drawable must be an AnimationDrawable. Stopping it when not playing keeps
            // a reused row from animating for the wrong message.
            AnimationDrawable animationDrawable = (AnimationDrawable) audioIv.getDrawable();
            if (audioMessage.isPlaying()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        }
    }

    /**
     * Declares only (View, Object), so the configured payload reaches it.
     */
    public static class DefaultOutcomingAudioMessageViewHolder extends OutcoimingAudioViewHolder<MimMessage> {

        public DefaultOutcomingAudioMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    public static class OutcoimingAudioViewHolder<MESSAGE extends MimMessage> extends BaseOutcomingMessageViewHolder<MESSAGE> {

        public TextView textView;
        public ImageView audioIv;

        public OutcoimingAudioViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        @Override
        public void initView() {
            super.initView();

            // Found once here. onBind uses them without null checks, so the layout must contain
            // both ids.
            audioIv = (ImageView) itemView.findViewById(R.id.iv_message_audio);
            textView = (TextView) itemView.findViewById(R.id.tv_message_text);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);

            // Same steps as the incoming audio bind, but with the cached views.
            MimAudioMessage audioMessage = (MimAudioMessage) message;
            textView.setText(getTimeString(audioMessage.getDuration()));
            bubble.getLayoutParams().width = getBubbleWidth(textView, audioMessage.getDuration());

            AnimationDrawable animationDrawable = (AnimationDrawable) audioIv.getDrawable();
            if (audioMessage.isPlaying()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        }
    }

    /**
     * Returns WRAP_CONTENT for a zero duration. Between 0 and 60 it interpolates linearly, and
     * from 60 up it returns the maximum. For example, with minSize 210 px and maxSize 600 px, a
     * duration of 30 gives 210 + 390 × 0.5 = 405 px. Negative durations take the interpolation
     * branch and come out below minSize.
     */
    public static int getBubbleWidth(View view, long duration) {
        int minSize = DensityUtils.dp2px(view.getContext(), 70f);
        int maxSize = view.getResources().getDimensionPixelSize(R.dimen.bubble_max_width);
        if (duration == 0) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (duration < 60) {
            return (int) (minSize + (maxSize - minSize) * (duration / 60f));
        }
        return maxSize;
    }

    /**
     * Splits the duration by 60 into minutes and seconds, and prints minutes only when there is at
     * least one. For example, 75 gives "1'15''", 45 gives "45''" and 0 gives "0''".
     */
    public static String getTimeString(long duration) {
        long second = duration % 60;
        long minute = duration / 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (minute > 0) {
            stringBuilder.append(minute);
            stringBuilder.append("'");
        }
        stringBuilder.append(second);
        stringBuilder.append("''");
        return stringBuilder.toString();
    }

    /**
     * Declares only (View, Object), so the payload is passed through.
     */
    public static class DefaultIncomingFaceMessageViewHolder extends IncoimingFaceViewHolder<MimMessage> {
        public DefaultIncomingFaceMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    public static class IncoimingFaceViewHolder<MESSAGE extends MimMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {

        public SimpleImageView gifView;

        public IncoimingFaceViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            // Assigned after the super constructor, which has already run initView for the base
            // views.
            gifView = (SimpleImageView) itemView.findViewById(R.id.sdv_gif_face);
        }

        /**
         * Runs after the base style, so the face overlay drawable replaces the incoming bubble
         * background.
         */
        @Override
        public void applyStyle(MessagesListStyle style) {
            super.applyStyle(style);
            if (bubble != null) {
                ViewCompat.setBackground(bubble, style.getIncomingFaceOverlayDrawable());
            }
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            // The cast requires a MimFaceMessage. getContentViewType sends every such message to
            // the face code.
            MimFaceMessage faceMessage = (MimFaceMessage) message;

            if (gifView != null) {
                // The message's index is mapped to an emoji resource id. That resource is loaded
                // as a gif and resized to 85 dp square before it is shown.
                int resId = EmojiRepository.getIconResId(gifView.getContext(), faceMessage.getIndex());
                ImageLoader2.getInstance().load(resId).asGif(true).resize(DensityUtils.dp2px(gifView.getContext(), 85f), DensityUtils.dp2px(gifView.getContext(), 85f)).into(gifView);
            }
        }
    }

    /**
     * Declares only (View, Object).
     */
    public static class DefaultOutcomingFaceMessageViewHolder extends OutcomingFaceViewHolder<MimMessage> {
        public DefaultOutcomingFaceMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    public static class OutcomingFaceViewHolder<MESSAGE extends MimMessage> extends BaseOutcomingMessageViewHolder<MESSAGE> {

        public SimpleImageView gifView;

        public OutcomingFaceViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            gifView = (SimpleImageView) itemView.findViewById(R.id.sdv_gif_face);
        }

        @Override
        public void applyStyle(MessagesListStyle style) {
            // Runs after the base style, so the outgoing face drawable replaces the bubble
            // background.
            super.applyStyle(style);
            if (bubble != null) {
                ViewCompat.setBackground(bubble, style.getOutcomingFaceOverlayDrawable());
            }
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            // Same steps as the incoming face bind, on the outgoing layout.
            MimFaceMessage faceMessage = (MimFaceMessage) message;

            if (gifView != null) {
                int resId = EmojiRepository.getIconResId(gifView.getContext(), faceMessage.getIndex());
                ImageLoader2.getInstance().load(resId).asGif(true).resize(DensityUtils.dp2px(gifView.getContext(), 85f), DensityUtils.dp2px(gifView.getContext(), 85f)).into(gifView);
            }
        }
    }

    /**
     * Declares only (View, Object).
     */
    public static class DefaultIncomingFileMessageViewHolder extends IncoimingFileViewHolder<MimMessage> {
        public DefaultIncomingFileMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    public static class IncoimingFileViewHolder<MESSAGE extends MimMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {

        public TextView fileNameTv, fileStatusTv, fileSizeTv;

        public ProgressBar progressBar;
        public SimpleImageView fileIv;

        public IncoimingFileViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        @Override
        public void applyStyle(MessagesListStyle style) {
            // Runs after the base style, so the file bubble drawable replaces the incoming bubble
            // background.
            super.applyStyle(style);
            if (bubble != null) {
                ViewCompat.setBackground(bubble, style.getIncomingFileBubbleDrawable());
            }

        }

        @Override
        public void initView() {
            super.initView();
            // Each missing id leaves its field null, and onBind checks each one.
            fileNameTv = (TextView) itemView.findViewById(R.id.tv_message_file_name);
            fileSizeTv = (TextView) itemView.findViewById(R.id.tv_message_file_size);
            fileStatusTv = (TextView) itemView.findViewById(R.id.tv_message_file_download);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_message_file);
            fileIv = (SimpleImageView) itemView.findViewById(R.id.iv_message_image);

        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);

            // The cast requires a MimFileMessage, which is the only kind getContentViewType sends
            // to the file code.
            MimFileMessage fileMessage = (MimFileMessage) message;

            if (fileNameTv != null) {
                fileNameTv.setText(fileMessage.getName());
            }

            if (fileSizeTv != null) {
                // The size text is always set, but shown only when the download status is nonzero.
                // Status 0 shows the progress bar instead.
                fileSizeTv.setVisibility(fileMessage.getDownloadStatus() != 0 ? View.VISIBLE : View.GONE);
                fileSizeTv.setText(getFileSize(fileMessage.getSize()));
            }

            if (fileStatusTv != null) {
                // The color is reset on every bind because holders are reused, so only status 3
                // ends up with the second color. For status values other than 1, 2 and 3,
                // including 0, the text stays as it was.
                fileStatusTv.setTextColor(ContextCompat.getColor(fileStatusTv.getContext(), R.color.warm_grey));
                switch (fileMessage.getDownloadStatus()) {
                    case 1:
                        fileStatusTv.setText("未下载");
                        break;
                    case 2:
                        fileStatusTv.setText("已下载");
                        break;
                    case 3:
                        fileStatusTv.setText("下载失败");
                        fileStatusTv.setTextColor(ContextCompat.getColor(fileStatusTv.getContext(), R.color.cornflower_blue));
                        break;
                }
            }

            // The bar shows only while the status is 0. A fraction is scaled to the default 0–100
            // range and truncated by the int cast; for example, 0.42 becomes 42 and 0.999 becomes
            // 99.
            if (progressBar != null) {
                if (fileMessage.getDownloadStatus() != 0) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress((int) (fileMessage.getProgress() * 100));
                }
            }

            if (fileIv != null) {
                // The same file icon is loaded for every file row, whatever the file type.
                ImageLoader2.getInstance().load(R.drawable.mim_icon_message_file).into(fileIv);
            }
        }
    }

    /**
     * Declares only (View, Object).
     */
    public static class DefaultOutcomingFileMessageViewHolder extends OutcomingFileViewHolder<MimMessage> {
        public DefaultOutcomingFileMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    public static class OutcomingFileViewHolder<MESSAGE extends MimMessage> extends BaseOutcomingMessageViewHolder<MESSAGE> {

        public TextView fileNameTv, fileStatusTv, fileSizeTv;

        public ProgressBar progressBar;
        public SimpleImageView fileIv;

        public OutcomingFileViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        @Override
        public void applyStyle(MessagesListStyle style) {
            // Runs after the base style, so the outgoing file drawable replaces the bubble
            // background.
            super.applyStyle(style);
            if (bubble != null) {
                ViewCompat.setBackground(bubble, style.getOutcomingFileBubbleDrawable());
            }

        }

        @Override
        public void initView() {
            super.initView();
            // Same lookups as the incoming file holder. Missing ids leave null fields.
            fileNameTv = (TextView) itemView.findViewById(R.id.tv_message_file_name);
            fileSizeTv = (TextView) itemView.findViewById(R.id.tv_message_file_size);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_message_file);
            fileStatusTv = (TextView) itemView.findViewById(R.id.tv_message_file_download);
            fileIv = (SimpleImageView) itemView.findViewById(R.id.iv_message_image);

        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);

            // The cast requires a MimFileMessage.
            MimFileMessage fileMessage = (MimFileMessage) message;

            if (fileNameTv != null) {
                fileNameTv.setText(fileMessage.getName());
            }

            if (fileSizeTv != null) {
                fileSizeTv.setVisibility(fileMessage.getDownloadStatus() != 0 ? View.VISIBLE : View.GONE);
                fileSizeTv.setText(getFileSize(fileMessage.getSize()));
            }

            if (fileStatusTv != null) {
                // Only the visibility changes here. Its text stays whatever the layout or an
                // earlier bind set.
                fileStatusTv.setVisibility(fileMessage.getDownloadStatus() != 0 ? View.VISIBLE : View.GONE);
            }

            // Same rule as for incoming files: the bar shows only while the status is 0, with
            // progress scaled by 100.
            if (progressBar != null) {
                if (fileMessage.getDownloadStatus() != 0) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress((int) (fileMessage.getProgress() * 100));
                }
            }

            if (fileIv != null) {
                ImageLoader2.getInstance().load(R.drawable.mim_icon_message_file).into(fileIv);
            }
        }
    }

    /**
     * Sizes below 1024 are printed as whole bytes. Larger sizes are divided by 1024 per step, up
     * to GB, and printed with at most two decimals. For example, 1023 gives "1023B", 1536 gives
     * "1.5KB" and 1048576 gives "1MB", because "#.##" drops trailing zeros. The bound 1024 × 1024
     * × 1024 is 1073741824, which still fits in an int.
     */
    public static String getFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / 1024d / 1024d) + "MB";
        } else {
            return format.format(size / 1024d / 1024d / 1024d) + "GB";
        }
    }

    public static class LoadMoreViewHolder extends ViewHolder<LoadMoreModel> implements DefaultMessageViewHolder {

        public ProgressBar pb;
        public View refreshLayout;
        public MessagesListAdapter.OnLoadMoreListener loadMoreListener;

        /**
         * Declares only (View), so getHolder uses the fallback constructor.
         */
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            pb = (ProgressBar) itemView.findViewById(R.id.progressBar);
            refreshLayout = itemView.findViewById(R.id.refreshLayout);
        }

        @Override
        public void onBind(LoadMoreModel data) {
            // LOAD_MORE shows the spinner, and REFRESH shows the retry view. Any other load type
            // leaves both views as they were.
            if (data.getLoadType() == LoadMoreModel.LoadType.LOAD_MORE) {
                pb.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else if (data.getLoadType() == LoadMoreModel.LoadType.REFRESH) {
                Logger.d("加载错误 LoadMoreViewHolder " + LoadMoreModel.LoadType.REFRESH);
                pb.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                // A new click listener is set on each REFRESH bind. It captures this row's model,
                // so a reused holder acts on its current data.
                refreshLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener, a tap does nothing. Otherwise the model is switched
                        // to LOAD_MORE and the spinner is shown before onLoadMore is called. A
                        // rebind during the load then shows the spinner, not the retry view.
                        if (loadMoreListener != null) {
                            data.setLoadType(LoadMoreModel.LoadType.LOAD_MORE);
                            pb.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            loadMoreListener.onLoadMore(data.getPage(), data.getTotalCount());
                        }
                    }
                });
            }
        }

        /**
         * Implemented only so the holder matches DefaultMessageViewHolder. getHolder calls it, but
         * it changes nothing.
         */
        @Override
        public void applyStyle(MessagesListStyle messagesListStyle) {

        }
    }

    public static class DefaultDateHeaderViewHolder extends ViewHolder<Long> implements DefaultMessageViewHolder {
        public TextView text;
        public DateFormatter.Formatter dateHeadersFormatter;
        public String dateFormat;

        /**
         * Declares only (View), so getHolder uses the fallback constructor.
         */
        public DefaultDateHeaderViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_message_text);
        }

        @Override
        public void onBind(Long date) {
            if (text != null) {
                // The header text comes from ChatTimeUtils, which formats the timestamp with hour
                // and minute.
                String time = ChatTimeUtils.getSpellingStrWithHourMinute(date);
                text.setText(time);
            }
        }

        @Override
        public void applyStyle(MessagesListStyle messagesListStyle) {
            // The same padding value is used on all four sides. The typeface keeps its family and
            // gets the style's flags.
            if (text != null) {
                text.setTextColor(messagesListStyle.getDateHeaderTextColor());
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, messagesListStyle.getDateHeaderTextSize());
                text.setTypeface(text.getTypeface(), messagesListStyle.getDateHeaderTextStyle());
                text.setPadding(messagesListStyle.getDateHeaderPadding(), messagesListStyle.getDateHeaderPadding(),
                        messagesListStyle.getDateHeaderPadding(), messagesListStyle.getDateHeaderPadding());
            }

            dateFormat = messagesListStyle.getDateHeaderFormat();
            // Without a format in the style, the day-month-year template is used.
            if (dateFormat == null) dateFormat = DateFormatter.Template.STRING_DAY_MONTH_YEAR.get();
        }
    }
}
