/*
 * Shows chat sessions in a RecyclerView with an empty placeholder and a connection-status banner,
 * and acts as the view for SessionListPresenter. onActivityCreated builds the adapter, lets the
 * session operator bind to it, then calls presenter.init. onResume and certain EventBus events ask
 * the presenter to refresh, and the presenter returns lists through updateSession. Delete
 * confirmation, closing swipe menus and routing to group or one-to-one chat screens are also
 * handled here.
 */
package app.chat.input.menu.kind

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.android.commonui.swipe.EasySwipeMenuLayout
import com.misavan.android.lib.mim.ui.session.SessionHolders
import com.misavan.android.lib.mim.ui.session.SessionsListAdapter
import com.misavan.android.lib.mim.ui.utils.ChatImageLoader
import app.cache.AppUserInfo
import app.cache.MessageEvent
import app.chat.ChatErrorHandler
import app.chat.R
import app.chat.ui.DefaultSessionUIOperator
import app.chat.listener.SessionAdapter
import app.chat.listener.SessionCallback
import app.chat.model.SessionEntry
import app.ui.fragment.BaseFragment
import app.util.Logger
import ui.dialog.DialogBuilder
import kotlinx.android.synthetic.main.fragment_message_layout.*
import org.greenrobot.eventbus.Subscribe

class MessageFragment : BaseFragment(),  MessageContract.View2 {

    /**
     * setSessionOperator can replace this default, but the replacement only takes part in bindView
     * if it is set before initSessionAdapter runs.
     */
    private var sessionOperator: SessionAdapter? = DefaultSessionUIOperator()
    /**
     * Assigned in initSessionAdapter, so updateSession, resetSwipe and showDelDialog need
     * onActivityCreated to have run first.
     */
    private lateinit var sessionAdapter: SessionsListAdapter<SessionEntry>
    private var imStatus = 0
    var presenter: SessionListPresenter = SessionListPresenter(this)


    override fun bindEvenBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message_layout
    }

    override fun onCreateView() {
        // The key is scoped to the current user
        missionKey = "KEY_MISSION_LAST_STR" + AppUserInfo.instance.uid
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ll_im_status.setOnClickListener {
            clickImStatusLayout()
        }
        //设置适配器
        initRecyclerView()

        // Runs after initRecyclerView, so results that reach updateSession find the adapter
        // already built; it is skipped if no context is attached.
        context?.let {  presenter.init(it)  }
    }

    fun clickImStatusLayout(){
        // Does nothing if there is no session operator.
        sessionOperator?.reset()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(mActivity)
        rv_session_list.layoutManager = layoutManager

        initSessionAdapter(SessionHolders())
        // The placeholder shows until the first updateSession call with a non-empty list.
        showEmptyLayout(true)
        rv_session_list.setAdapter(sessionAdapter)
    }


    override fun onDestroy() {
        super.onDestroy()
        presenter.execute()
    }

    override fun updateSession(list: List<SessionEntry>) {
        Logger.d("" + list.size)
            // Posts the update to the main thread; if the fragment has no activity, the update is
            // dropped.
            activity?.runOnUiThread {
                sessionAdapter.refresh(list)
                showEmptyLayout(list.isEmpty())
            }


    }

    override fun showImStatusLayout(status: Int) {
        imStatus = status
        // The banner is made visible first and hidden only for the connected state. A disconnected
        // status swaps the icon, text and background, and any other status leaves the banner
        // showing its previous content.
        ll_im_status?.visibility = View.VISIBLE
        if (status == SessionListPresenter.stateHelper.connectedState()) {
            ll_im_status?.visibility = View.GONE
        } else if (status == SessionListPresenter.stateHelper.disconnectedState()) {
            iv_im_status.setImageResource(R.drawable.mim_message_send_failed)
            tv_im_status.text = "网络连接不可用"
            ll_im_status?.setBackgroundResource(R.color.ml_red_light)
        }
    }

    /**
     * The placeholder is inflated once and added as the first child of fl_list. Later calls find
     * it by the recordEmptyView id and only toggle its visibility; hiding when it does not exist
     * does nothing.
     */
    private fun showEmptyLayout(show: Boolean) {
        val emptyView = this.fl_list.findViewById<View>(R.id.recordEmptyView)
        if (show) {
            if (emptyView == null) {
                val emptyLayout = LayoutInflater.from(context)
                    .inflate(R.layout.base_widget_empty_layout, fl_list, false)

                val emptyImage = emptyLayout.findViewById<ImageView>(R.id.imageView)
                val emptyTip = emptyLayout.findViewById<TextView>(R.id.emptyTipTv)
                emptyImage?.setImageResource(getEmptyRes())
                emptyTip?.text = "暂无消息"
                fl_list.addView(emptyLayout, 0)
            } else {
                emptyView.visibility = View.VISIBLE
            }
        } else {
            emptyView?.visibility = View.GONE
        }
    }

    /**
     * Only closes the swipe menu at position; the session and top arguments are not used.
     */
    override fun onSessionChanged(sessionModel: SessionEntry, top: Boolean, position: Int) {
        resetSwipe(position)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from a chat screen.
        presenter.refreshSessions(context)
    }


    fun getEmptyRes(): Int {
        if (sessionOperator != null) {
            // The operator's getViewType result is used as the drawable for the empty image;
            // ic_no_message is used only when there is no operator.
            return sessionOperator!!.getViewType()
        }
        return R.drawable.ic_no_message
    }




    override fun handleCode(code: Int) {
        ChatErrorHandler.handleErrorCode(context, code)
    }

    fun setSessionOperator(operator: SessionAdapter) {
        sessionOperator = operator
    }

    fun setSessionUIOperator(operator: SessionCallback){
        // Unlike setSessionOperator, this operator goes to the presenter rather than staying in
        // the fragment.
        presenter.attachOperator(operator)
    }

    fun initSessionAdapter(sessionHolders: SessionHolders) {
        sessionAdapter = SessionsListAdapter(ChatImageLoader(R.drawable.group_default), sessionHolders)
        sessionOperator?.bindView(sessionHolders, sessionAdapter, this)
    }

    /**
     * Closes the menu only if the row view is an EasySwipeMenuLayout and the shared state cache
     * says the menu is not closed; any other view does nothing.
     */
    private fun resetSwipe(position: Int) {
        val view = sessionAdapter.getViewByPosition(position)
        if (view is EasySwipeMenuLayout) {
            if (EasySwipeMenuLayout.getStateCache() != com.android.commonui.swipe.State.CLOSE) {
                view.closeMenu()
            }
        }

    }


    /**
     * Both buttons close the row's swipe menu, which is located by peer; only the confirming
     * button then asks the presenter to delete.
     */
    fun showDelDialog(session: SessionEntry) {
        DialogBuilder.showTitledTwoButtonDialog(
            context,
            "提示",
            "删除",
            {
                resetSwipe(sessionAdapter.getPositionByPeer(session.peer))
                presenter.deleteSession(session)
            },
            "取消",
            {
                resetSwipe(sessionAdapter.getPositionByPeer(session.peer))
            },
            "删除后，将清空该聊天的消息记录"
        )
    }

    override fun startChat(sessionModel: SessionEntry) {
        // A null category is treated as SOLE; categories other than GROUP and SOLE are ignored.
        when (sessionModel.category ?: SessionEntry.SessionCategory.SOLE) {
            SessionEntry.SessionCategory.GROUP -> {
                Logger.d("当前点击群聊了")
                ARouter.getInstance().build("/chat_lib/group_chat").withString("peer", sessionModel.peer).withString("peerName", sessionModel.name).navigation()
            }
            SessionEntry.SessionCategory.SOLE -> {
                Logger.d("当前点击单聊")
                ARouter.getInstance().build("/chat_lib/sole_chat").withString("peer", sessionModel.peer).withString("peerName", sessionModel.name).navigation()
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object MissionKeyAccess {


        /**
         * Shared by all instances and overwritten in each onCreateView.
         */
        var missionKey = "KEY_MISSION_LAST_STR"
    }


    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        // Only these three event types trigger a refresh; all other types are ignored.
        when (event.type) {
            "CHANGE_GROUP_SETTING" -> presenter.refreshSessions(context)
            "CHANGE_EDIT_NOTE_NAME_SUCCESS" -> presenter.refreshSessions(context)
            "REMOVE_CHAT_MESSAGE" -> presenter.refreshSessions(context)
        }
    }

}
