package com.misavan.android.lib.mim.ui.session;

import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.obrorio.android.core.net.imageloader.base.SimpleImageView;
import com.misavan.android.lib.mim.R;
import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.session.MimSession;
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum;
import com.misavan.android.lib.mim.ui.commons.ImageLoader;
import com.misavan.android.lib.mim.ui.commons.ViewHolder;

import app.util.TimeFormatter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class SessionHolders {

  public List<HolderConfig> holderConfigList = new ArrayList<>();

  public void bind(ViewHolder holder, Object item, ImageLoader imageLoader, final SessionsListAdapter.OnSessionClickListener onSessionClickListener,
                   final SessionsListAdapter.OnSessionLongClickListener onSessionLongClickListener, final SparseArray<SessionsListAdapter.OnSessionViewClickListener> onSessionViewClickListeners,
                   final SparseArray<SessionsListAdapter.OnSessionViewLongClickListener> onSessionViewLongClickListeners
  ) {

    if (item instanceof MimSession) {

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onSessionClickListener != null) {
            onSessionClickListener.onSessionClick(((MimSession) item));
          }
        }
      });

      holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          if (onSessionLongClickListener != null) {
            onSessionLongClickListener.onSessionLongClick(((MimSession) item));
          }
          return true;
        }
      });

      if (onSessionViewClickListeners != null) {
        for (int i = 0; i < onSessionViewClickListeners.size(); i++) {
          final int key = onSessionViewClickListeners.keyAt(i);
          holder.itemView.findViewById(key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onSessionViewClickListeners.get(key).onSessionViewClick(v, ((MimSession) item));
            }
          });
        }
      }

      if (onSessionViewLongClickListeners != null) {
        for (int i = 0; i < onSessionViewLongClickListeners.size(); i++) {
          final int key = onSessionViewLongClickListeners.keyAt(i);
          holder.itemView.findViewById(key).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
              onSessionViewLongClickListeners.get(key).onSessionViewLongClick(v, ((MimSession) item));
              return true;
            }
          });
        }
      }

      ((BaseSessionViewHolder) holder).imageLoader = imageLoader;
      holder.onBind(item);
    }
  }

  public <HOLDER extends ViewHolder> ViewHolder getHolder(ViewGroup parent, @LayoutRes int layout, Class<HOLDER> holder, SessionsListStyle style, Object payload) {

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(layout, parent, false);

    try {

      ViewHolder viewHolder;

      try {
        Constructor<HOLDER> constructor = holder.getDeclaredConstructor(View.class, Object.class);
        constructor.setAccessible(true);
        viewHolder = constructor.newInstance(view, payload);
      } catch (NoSuchMethodException ex) {

        Constructor<HOLDER> constructor = holder.getDeclaredConstructor(View.class);
        constructor.setAccessible(true);

        viewHolder = constructor.newInstance(view);
      }

      if (viewHolder instanceof BaseSessionViewHolder) {
        if (style != null) {
          ((BaseSessionViewHolder) viewHolder).applyStyle(style);
        }
      }

      return viewHolder;
    } catch (Exception e) {
      throw new UnsupportedOperationException("生成Session的ViewHolder失败", e);
    }
  }

  public HolderConfig getHolderConfig() {
    return holderConfig;
  }

  public ViewHolder getViewHolder(ViewGroup parent, int viewType, SessionsListStyle style) {

    if (holderConfig != null) {
      return getHolder(parent, holderConfig.layout, holderConfig.holder, style, holderConfig.payload);
    } else {
      return new DefaultSessionViewHolder(parent, null);
    }
  }

  public <T extends MimSession> void setHolderConfig(int layout, Class<? extends BaseSessionViewHolder<T>> holder, Object payload) {

    this.holderConfig = new HolderConfig(holder, layout, payload);
  }

  public static abstract class BaseSessionViewHolder<SESSION extends MimSession> extends ViewHolder<SESSION> {

    public SimpleImageView avatarIv;
    public TextView titleTv;
    public TextView contentTv;
    public TextView timeTv;
    public TextView unreadNumTv;

    public View topView;
    public TextView topTv;

    public ImageLoader imageLoader;

    public ImageView unNotifyIv;

    public Object payload;

    @Deprecated
    public BaseSessionViewHolder(View itemView) {
      super(itemView);
      initView();
    }

    public BaseSessionViewHolder(View itemView, Object payload) {
      super(itemView);
      this.payload = payload;
      initView();
    }

    private void initView() {
      avatarIv = itemView.findViewById(R.id.iv_session_avatar);
      titleTv = itemView.findViewById(R.id.tv_session_title);
      contentTv = itemView.findViewById(R.id.tv_session_content);
      timeTv = itemView.findViewById(R.id.tv_session_time);
      unreadNumTv = itemView.findViewById(R.id.tv_session_unread_num);

      topView = itemView.findViewById(R.id.view_session_top_tag);
      topTv = itemView.findViewById(R.id.tv_session_top);

      unNotifyIv = itemView.findViewById(R.id.iv_session_un_notify);
    }

    public void applyStyle(SessionsListStyle listStyle) {
      if (listStyle == null) {
        return;
      }
      if (avatarIv != null) {
        avatarIv.getLayoutParams().width = listStyle.getAvatarSize();
        avatarIv.getLayoutParams().height = listStyle.getAvatarSize();
      }

      if (titleTv != null) {
        titleTv.setTextColor(listStyle.getTitleTextColor());
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, listStyle.getTitleTextSize());
      }

      if (contentTv != null) {
        contentTv.setTextColor(listStyle.getContentTextColor());
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, listStyle.getContentTextSize());
      }

      if (timeTv != null) {
        timeTv.setTextColor(listStyle.getTimeTextColor());
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, listStyle.getTimeTextSize());
      }

      if (unreadNumTv != null) {

        unreadNumTv.setBackground(listStyle.getUnreadNumDrawable());
        unreadNumTv.setTextColor(listStyle.getUnreadNumTextColor());
        unreadNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, listStyle.getUnreadNumTextSize());
      }
    }
  }

  public class HolderConfig<T extends MimSession> {

    public Class<? extends BaseSessionViewHolder<T>> holder;
    public int layout;
    public Object payload;

    public HolderConfig(Class<? extends BaseSessionViewHolder<T>> holder, int layout) {
      this.holder = holder;
      this.layout = layout;
    }

    public HolderConfig(Class<? extends BaseSessionViewHolder<T>> holder, int layout, Object payload) {
      this.holder = holder;
      this.layout = layout;
      this.payload = payload;
    }
  }

  public HolderConfig holderConfig = new HolderConfig(DefaultSessionViewHolder.class, R.layout.mim_session_item_session);

  public static class DefaultSessionViewHolder extends BaseSessionViewHolder<MimSession> {

    public DefaultSessionViewHolder(View itemView, Object payload) {
      super(itemView, payload);
    }

    @Override
    public void onBind(final MimSession data) {

      if (data == null) {
        return;
      }

      if (avatarIv != null) {
        imageLoader.loadAvatar(avatarIv, data.getAvatar(), payload);
      }

      if (titleTv != null) {
        titleTv.setText(data.getName());
      }

      if (contentTv != null) {
        if (data.getLastMessage() != null) {
          showLastMessageContent(contentTv, data);
        } else {
          contentTv.setText("");
        }
      }

      if (timeTv != null) {

        MimMessage message = data.getLastMessage();
        if (message != null) {
          timeTv.setText(TimeFormatter.formatTime(message.getTimestamp()));
        }
      }

      if (unreadNumTv != null) {

        if (data.getUnreadNum() > 0) {
          unreadNumTv.setVisibility(View.VISIBLE);

          String unreadNum = data.getUnreadNum() > 99 ? "99+" : "" + data.getUnreadNum();
          unreadNumTv.setText(unreadNum);
        } else {
          unreadNumTv.setVisibility(View.GONE);
        }
      }

      if (topView != null) {
        topView.setVisibility(data.isTop() ? View.VISIBLE : View.GONE);
      }

      if (topTv != null) {
        topTv.setText(data.isTop() ? "取消置顶" : "置顶");
      }
    }

    /**
     * 绘制最近的一条消息内容
     */
    private void showLastMessageContent(TextView messageContent, MimSession session) {
      MimMessage lastMessage = session.getLastMessage();
      StringBuilder strBuilder = new StringBuilder();
      if (session.getType() == MimSessionTypeEnum.Group) {
        strBuilder.append(lastMessage.getSender().getName()).append(":");
      }
      strBuilder.append(lastMessage.getContentText());
      messageContent.setText(strBuilder.toString());
    }


  }
}
