/*
 * Shows a paged list of fans that the user can search and pick from, one by one or all at once,
 * then passes the choice on by route. mUserIds holds the picked ids, and every row's check state
 * is drawn from it and the all-select box. Pressing search calls autoRefresh, which leads to
 * onRefresh and the paged query; its result goes to loadCompleted. Typing starts a separate query
 * after an 800 ms pause, and that result replaces the adapter's data directly. Only the result
 * observers registered in initObserver update the list.
 */
package app.fans

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import app.ui.fragment.BaseListFragment
import com.obrorio.android.core.util.KeyboardUtils
import app.net.model.PageInfo
import com.chad.library.adapter.base.BaseViewHolder
import com.zaltefen.jalratec.R
import app.jalratec.user.bean.FanListResult
import com.zaltefen.jalratec.util.AppUtils
import app.address.setSelected
import app.address.setUserImageByUrl
import kotlinx.android.synthetic.main.fragment_select_fans_list.*

class SelectFansFragment : BaseListFragment<FanListResult.FanItem>() {
    private val mViewModel by viewModels<FansViewModel>()
    var mList: List<FanListResult.FanItem> = emptyList()
    var mPaginator: PageInfo? = null
    // Picked fan ids, which survive searches because rows are rebuilt from new objects; duplicates
    // are kept out by the contains check in the row click.
    var mUserIds: ArrayList<String> = ArrayList()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        okBtn.setOnClickListener {
            // The route gets both the all-select flag and the ids, even when all-select is
            // checked.
            ARouter.getInstance().build("/app/PublishNoticeActivity")
                .withBoolean("isAllSelect", all_select_tv.isChecked)
                .withObject("userIds", mUserIds).navigation()
        }

        all_select_tv.setOnClickListener {
            // Every row's drawn state depends on all_select_tv, so all rows are rebound rather
            // than one.
            mAdapter.notifyDataSetChanged()
            setConfirmEnable()
        }
        //设置软键盘搜索事件
        inputSearchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideKeyboard(mActivity, inputSearchEt)
                val keyWorld = inputSearchEt.text
                // An empty keyword only shows a toast and starts no query.
                if (keyWorld.isNullOrEmpty()) { //搜索框为空时提示
                    showToast("请输入搜索内容")
                    return@setOnEditorActionListener false
                } else {
                    //刷新搜索内容
                    mRecyclerView.autoRefresh()
                }
            }
            // Returning false leaves the action unconsumed, in both the search and the non-search
            // cases.
            false
        }
        //用法提示,获得焦点，关闭文本提示，否则，打开搜索指引文本
        inputSearchEt.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                search_memo_tv.visibility = View.GONE
            } else {
                val s = inputSearchEt.text
                // The hint comes back only if the field is empty when it loses focus.
                if (s.isNullOrEmpty()) search_memo_tv.visibility = View.VISIBLE
            }
        }
        inputSearchEt.addTextChangedListener(SearchTextWatcher())
        // Nonempty text that stays unchanged for 800 ms runs fansQuery, whose result replaces the
        // list without paging.
        AppUtils.addDebouncedListener(inputSearchEt, 800) {
            if (!inputSearchEt.text.isNullOrEmpty()) {
                mViewModel.fansQuery(
                    inputSearchEt.text.toString()
                )
            }
        }
        initObserver()
        mAdapter.showEmptyView("暂无数据", R.drawable.ic_content_empty, mRecyclerView.recyclerView)
    }

    private fun initObserver() {

        mViewModel.mUserService.liveData.fansPageQuery.observe(viewLifecycleOwner, Observer {
            // The success and failure observers both call setRefreshEnable(false) on the list.
            mRecyclerView.setRefreshEnable(false)
            loadCompleted(it.data.fans, it.data.paginator)
        })
        mViewModel.mUserService.liveData.fansQuery.observe(viewLifecycleOwner, Observer {
            mAdapter.setNewData(it.data.fans)
            mAdapter.setEnableLoadMore(true)
        })
        mViewModel.failures.observe(viewLifecycleOwner, Observer {
            mRecyclerView.setRefreshEnable(false)
        })
        setHttpErrorAndHttpStatusObservers(mViewModel)
    }

    class SearchTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (s?.isNotEmpty() == true) {

            } else {

            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

    // Enabled when at least one fan is picked or all-select is checked; with no ids and the box
    // unchecked, the button is disabled.
    fun setConfirmEnable() {
        okBtn.isEnabled =
            if (mUserIds.isEmpty()) all_select_tv.isChecked
            else true
    }

    override fun onRefresh(refresh: Boolean) {
        val key = inputSearchEt.text.toString().trim()
        // A refresh resets the page before the query, while load-more keeps curPage; the trimmed
        // text, empty or not, is the key.
        if (refresh) mListController.resetPage()
        mViewModel.fansPageQuery(curPage, key)

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_fans_list
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_select_fans_layout
    }

    override fun onBindViewHolder(helper: BaseViewHolder, item: FanListResult.FanItem) {
        helper.setUserImageByUrl(R.id.portrait_iv, item.logoUrl)
        helper.setText(R.id.user_name_tv, item.nickName)
        helper.setSelected(
            R.id.state_iv,
            if (!all_select_tv.isChecked && !mUserIds.contains(item.userId)) item.isSelect else true
        )
        helper.setOnClickListener(R.id.content_view) {
            // The picked ids decide, so a fan picked before a search (a new row object) unpicks.
            item.isSelect = !mUserIds.contains(item.userId)
            if (item.isSelect) mUserIds.add(item.userId) else mUserIds.remove(item.userId)
            // Only this row is redrawn; the button state is then rechecked because the set of
            // picked ids has changed.
            mAdapter.notifyItemChanged(helper.adapterPosition)
            setConfirmEnable()
        }
    }

}
