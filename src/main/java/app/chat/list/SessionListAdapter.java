package app.chat.list;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.obrorio.android.core.net.imageloader.base.SimpleImageView;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.user.interf.request.ChatListDeleteRequestModel;
import com.zaltefen.jalratec.ui.message.detail.MessageDetailActivity;
import com.zaltefen.jalratec.widget.BadgeView;

import app.core.base.framework.ui.page.BaseActivity;
import ui.dialog.DialogBuilder;
import app.framework.service.ActivityRequestTask;
import app.util.TimeFormatter;
import app.ui.recycler.EmptyQuickAdapter;
import app.task.image.loader.ImageLoader2;
import com.chad.library.adapter.base.BaseViewHolder;
import app.jalratec.user.bean.ChanMsgListResult;

/**
 * Session list rows show the avatar, nickname, last message, send time and an unread badge, and
 * each row has a delete action behind a confirm dialog.
 */
public class SessionListAdapter extends EmptyQuickAdapter<ChanMsgListResult.ChanMsg> {

    public BaseActivity activity;

    public SessionListAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    public void convertItem(final BaseViewHolder helper, final ChanMsgListResult.ChanMsg item) {

        SimpleImageView logoIv = (SimpleImageView) helper.getView(R.id.logoIv);
        ImageLoader2.getInstance().load(item.senderLogoUrl).circle(true).into(logoIv);
        helper.setText(R.id.nameTv, item.senderNickName);
        helper.setText(R.id.messageTv, item.msgContent);

        // gmtSend arrives as text and is parsed before it is formatted for display.
        helper.setText(R.id.timeTv, TimeFormatter.format(TimeFormatter.parse(item.gmtSend)));
        helper.getView(R.id.layout_session_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row opens the same MessageDetailActivity, and no extra on the intent
                // identifies the session.
                activity.startActivity(new Intent(activity, MessageDetailActivity.class));
            }
        });
        // A new listener is made on each bind so a recycled view deletes the item it currently
        // shows.
        helper.getView(R.id.tv_session_del).setOnClickListener(new SessionDeleteListener(this, item));
        BadgeView deleteTv = (BadgeView) helper.getView(R.id.newMsgView);
        {
            // The badge shows only positive counts. Zero or a negative count hides it with GONE,
            // so it takes no space.
            if (item.unReadMsgCount > 0) {
                deleteTv.setVisibility(View.VISIBLE);
                deleteTv.setText(String.valueOf(item.unReadMsgCount));
            } else {
                deleteTv.setVisibility(View.GONE);
            }
        }
    }

    class SessionDeleteListener implements View.OnClickListener {

        private final SessionListAdapter adapter;
        private final ChanMsgListResult.ChanMsg item;

        SessionDeleteListener(SessionListAdapter adapter, ChanMsgListResult.ChanMsg item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // The presenter is scoped to the activity, so every row shares one BaseUserPresenter.
            BaseUserPresenter presenter = ViewModelProviders.of(adapter.activity).get(BaseUserPresenter.class);
            final ChatListDeleteRequestModel model = new ChatListDeleteRequestModel();
            model.senderUserId = item.senderUserId;
            new DialogBuilder(adapter.activity).setProgressDelegate(new DialogBuilder.DialogOptions()
                    .setTitle("是否确认删除消息")
                    .setPositiveListener(new DeleteConfirmListener(this, presenter, model))).show();
        }

        class DeleteConfirmListener implements View.OnClickListener {

            private final SessionDeleteListener deleteListener;
            private final BaseUserPresenter presenter;
            private final ChatListDeleteRequestModel model;

            DeleteConfirmListener(SessionDeleteListener deleteListener, BaseUserPresenter presenter, ChatListDeleteRequestModel model) {
                this.deleteListener = deleteListener;
                this.presenter = presenter;
                this.model = model;
            }

            @Override
            public void onClick(View view) {
                // The observer is registered before the request is sent, so the result cannot
                // arrive unobserved. Each confirm adds another observer tied to the activity
                // lifecycle.
                presenter.getUserService().getLiveData().chatListDelete.observe(deleteListener.adapter.activity, new
                        Observer<ActivityRequestTask>() {
                            @Override
                            public void onChanged(ActivityRequestTask task) {
                                // remove uses the captured item, not a position, so earlier
                                // removals do not shift which row goes. notifyDataSetChanged
                                // redraws every row.
                                deleteListener.adapter.getData().remove(item);
                                deleteListener.adapter.notifyDataSetChanged();
                            }
                        });
                presenter.getUserService().deleteChatList(model).execute(presenter);
            }
        }
    }
}
