/*
 * Shows a paged list of the user's fans, with a search box and a memo editor for each row. Every
 * load goes through onRefresh or the debounced search, which call the view model's fan query with
 * the current page and a keyword. Results come back through LiveData observers that hand the rows
 * and paginator to loadCompleted. Clearing the box reloads the unfiltered list, pressing search
 * triggers a refresh, and a saved memo is written into the matching row in place.
 */
package app.fans

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import ui.dialog.BaseDialog
import ui.dialog.ContentBinder
import ui.dialog.DialogBuilderImpl
import app.ui.dialog.DialogViewHolder
import app.ui.fragment.BaseListFragment
import com.zaltefen.jalratec.ui.fans.SelectFansActivity
import com.obrorio.android.core.util.KeyboardUtils
import com.obrorio.android.core.util.ScreenUtils
import app.net.model.PageInfo
import com.zaltefen.jalratec.widget.ClearEditText
import com.chad.library.adapter.base.BaseViewHolder
import com.zaltefen.jalratec.R
import app.address.setUserImageByUrl
import app.jalratec.user.bean.UserFanResult
import com.zaltefen.jalratec.util.AppUtils

class MyFansFragment:BaseListFragment<UserFanResult.UserFan>() {
   /**
    * Scoped to this fragment; the LiveData of its user service feeds every observer registered in
    * initObserver.
    */
   private val mViewModel: FansViewModel by viewModels()
   var mList: List<UserFanResult.UserFan> = listOf()
   var mPaginator: PageInfo? = null
   private fun initObserver() {
      // Each page result turns off pull-to-refresh, then passes the rows and paginator to
      // loadCompleted, which takes care of paging.
      mViewModel.mUserService.liveData.myFansQuery.observe(viewLifecycleOwner) { task ->
         mRecyclerView.setRefreshEnable(false)
         val userFanResult = task.data
         loadCompleted(userFanResult!!.userFans, userFanResult.paginator)
      }

      // A nickname search result replaces the whole adapter list rather than appending to it, and
      // load-more is turned back on.
      mViewModel.mUserService.liveData.fansQueryByNickName.observe(viewLifecycleOwner) { task ->
         mAdapter.setNewData(task.data!!.userFans)
         mAdapter.setEnableLoadMore(true)
      }

      mViewModel.mUserService.liveData.modifyFanMemo.observe(
         viewLifecycleOwner) { task ->
         val request = task.request
         val memo = request.params["memo"] as String?
         val userId = request.params["userId"] as String?
         for (i in 0 until mAdapter.data.size){
            val user=mAdapter.data[i]
            if(user.userId==userId){
               user.memo=memo
               mAdapter.notifyItemChanged(i)
               break
            }
         }
      }

      // A failure only turns pull-to-refresh off; rows already shown stay as they are.
      mViewModel.failures.observe(viewLifecycleOwner) { failure ->

         mRecyclerView.setRefreshEnable(false)

      }
      setHttpErrorAndHttpStatusObservers(mViewModel)
   }
   /**
    * A refresh resets paging before the query so the list starts over; a load-more keeps curPage.
    * The keyword is trimmed, and an empty keyword is sent as it is.
    */
   override fun onRefresh(refresh: Boolean) {
      val keyword=requireView().findViewById<ClearEditText>(R.id.inputSearchEt).text.toString().trim()
      if(refresh){
         mListController.resetPage()
      }
      mViewModel.myFansQuery(curPage,keyword)
   }

   override fun getItemLayoutId(): Int {
      return R.layout.item_my_fans_layout
   }

   override fun getLayoutId(): Int {
      return R.layout.fragment_my_fans_list
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      requireView().findViewById<TextView>(R.id.okBtn).setOnClickListener {
         SelectFansActivity.start(mActivity)
      }
      val searchEt=requireView().findViewById<ClearEditText>(R.id.inputSearchEt)
      // The search key hides the keyboard. Empty text only shows a toast; anything else starts a
      // refresh. Returning false leaves the default editor-action handling in place.
      searchEt.setOnEditorActionListener { v, actionId, event ->
         if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 隐藏键盘
            KeyboardUtils.hideKeyboard(mActivity, searchEt)
            // 处理搜索操作
            // 执行搜索逻辑
            if (searchEt.text.isNullOrEmpty()) {
               showToast("请输入搜索内容")
            }else{
               // 处理搜索操作
               mRecyclerView.autoRefresh()
            }
         }
         false
      }
      // The search_memo_tv hint is hidden while the box has focus. It reappears on losing focus
      // only if the box is empty.
      searchEt.setOnFocusChangeListener { v, hasFocus ->
         if (hasFocus) {
            // EditText获得焦点
            requireView().findViewById<TextView>(R.id.search_memo_tv).visibility=View.GONE
         } else {
            // EditText失去焦点
            if(searchEt.text.isNullOrEmpty()){
               requireView().findViewById<TextView>(R.id.search_memo_tv).visibility=View.VISIBLE
            }
         }
      }
      searchEt.addTextChangedListener(object : TextWatcher{
         override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
         }

         override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
         }

         override fun afterTextChanged(s: Editable?) {
            // Emptying the box, for example with its clear control, reloads the list without a
            // keyword.
            if (s.isNullOrEmpty()) {
               mRecyclerView.autoRefresh()
            }
         }
      })
      // search 800 ms after typing stops
      AppUtils.addDebouncedListener(searchEt, 800) {
         // Empty text is skipped here because the text watcher above already handles clearing.
         // Unlike onRefresh, this path sends the text untrimmed.
         if (!searchEt.text.isNullOrEmpty()) {
            mListController.resetPage()
            mViewModel.myFansQuery(curPage,searchEt.text.toString())
         }
      }
      initObserver()
      mAdapter.showEmptyView( "暂无数据",R.drawable.ic_content_empty, mRecyclerView.recyclerView)
   }

   override fun onBindViewHolder(helper: BaseViewHolder, item: UserFanResult.UserFan) {
      helper.setUserImageByUrl(R.id.portrait_iv, item.userLogoUrl)
      helper.setText(R.id.user_name_tv,item.nickName)
      helper.setText(R.id.time_tv, AppUtils.formatDaysAgo(null, item.gmtCreate))
      helper.setText(R.id.fans_num_tv,item.fansCount)
      // A row without a memo shows a prompt to add one; otherwise it shows the memo with a label.
      helper.setText(R.id.remark_tv,if(item.memo.isNullOrEmpty())"添加备注" else "备注:${item.memo}")
      helper.setOnClickListener(R.id.contact_tv,{
         // Copies the nickname to the clipboard and confirms with a toast.
         ScreenUtils.copyToClipboard(item.nickName)
         showToast("微信名已复制,快去和Ta聊聊吧。")
      })
      helper.setOnClickListener(R.id.remark_tv,{
         showModifyNickNameView(item)
      })
   }
   /**
    * An empty entry shows a toast and keeps the dialog open. Otherwise the memo is sent for this
    * fan and the dialog closes. The row changes only when the modifyFanMemo observer receives the
    * result.
    */
   private fun showModifyNickNameView(item: UserFanResult.UserFan) {
      DialogBuilderImpl.create(context)
         .setLayoutRes(R.layout.dialog_modify_nickname_layout)
         .setContentBinder(object : ContentBinder {
            override fun bindContent(holder: DialogViewHolder, dialog: BaseDialog) {
               holder.setOnClickListener(R.id.okBtn) {
                  val messageEt = holder.findView<EditText>(R.id.messageEt)
                  val reason: String = messageEt.text.toString()
                  if (reason.isEmpty()) {
                     showToast("请先填写内容~")
                     return@setOnClickListener
                  }
                  mViewModel.modifyFanMemo(reason,item.userId)
                  dialog.dismiss()
               }
               holder.setOnClickListener(R.id.cancelBtn) { dialog.dismiss() }
            }
         })
         .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
         .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
         .show()
   }
   override fun onDestroyView() {
      super.onDestroyView()
   }
}
