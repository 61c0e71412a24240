/*
 * Shows a paged list of comments for one item, with an "All" tab and a "With images" tab. Picking
 * a tab stores its tag in haveImage and asks the list to refresh. onRefresh asks the view model
 * for the current page, using itemId and the filter. Results and failures arrive through LiveData
 * observed in onViewCreated, and both end in loadCompleted. EvaluateViewBindUtils.bindComment
 * fills each row, and EvaluateItemDecoration spaces the rows apart.
 */
package app.evaluate

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragment.BaseListFragment
import app.request.model.FailedRequest
import app.framework.service.ActivityRequestTask
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.zaltefen.jalratec.R
import app.evaluate.model.CommentList
import kotlinx.android.synthetic.main.fragment_evaluate_list_layout.*
import ui.text.DensityUtils

class EvaluateListFragment : BaseListFragment<CommentList.CommentInfo>() {

    private val mViewModel by viewModels<EvaluateViewModel>()
    /**
     * Read once, on first access, from the arguments that newInstance sets; if there is no
     * "itemId" argument, the fixed id below is used instead.
     */
    private val itemId by lazy {
        val itemId = arguments?.getString("itemId")
            ?: "4006891871550401700000001001"
        itemId
    }
    // Tag of the selected tab: null lists all comments, true only those with images
    private var haveImage: Boolean? = null

    companion object {
        /**
         * Stores the id under the same "itemId" key that the lazy itemId reads.
         */
        fun newInstance(itemId: String): EvaluateListFragment {
            val fragment = EvaluateListFragment()
            val bundle = Bundle()
            bundle.putString("itemId", itemId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initView() {
        val tab = tabLayout.newTab()
            .setText("全部")
            .setTag(null as Any?)
        tabLayout.addTab(tab)
        val tab2 = tabLayout.newTab()
            .setText("有图")
            .setTag(true)
        tabLayout.addTab(tab2)
        // The listener is attached only after both tabs exist, so TabLayout's automatic selection
        // of the first tab does not trigger a reload; haveImage keeps its initial null, which
        // matches that tab.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                haveImage = tab.tag as? Boolean
                mRecyclerView.autoRefresh()
            }

            // Tapping the tab that is already selected does nothing, so it never reloads the list.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return EvaluateItemDecoration()
    }

    override fun onRefresh(refresh: Boolean) {
        // The refresh flag is ignored; the page number always comes from mListController, so this
        // one call serves both the first load and later pages with the current filter.
        mViewModel.evaluateCommentInfoPageQuery(mListController.currentPage, itemId, haveImage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Observers are bound to viewLifecycleOwner, so they are dropped with the view and
        // registered again on each onViewCreated.
        mViewModel.mEvaluateService.liveData.evaluateCommentInfoPageQuery.observe(viewLifecycleOwner, object : Observer<ActivityRequestTask<CommentList>> {
            override fun onChanged(task: ActivityRequestTask<CommentList>) {
                mRecyclerView.setRefreshEnable(false)
                loadCompleted(task.data.commentInfoClientList, task.data.paginator)
            }
        })
        mViewModel.failures.observe(viewLifecycleOwner, object : Observer<FailedRequest> {
            override fun onChanged(t: FailedRequest) {
                mRecyclerView.setRefreshEnable(false)
                // Failures take the same path as results but pass neither a list nor a paginator.
                loadCompleted(null, null)
            }
        })

        mAdapter.showEmptyView("暂无数据", R.drawable.ic_content_empty, mRecyclerView.getRecyclerView())

    }

    override fun onBindViewHolder(helper: BaseViewHolder, item: CommentList.CommentInfo) {
        EvaluateViewBindUtils.bindComment(helper, item)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_evaluate_list_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_evaluate_list_layout
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    class EvaluateItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every row except the first gets a 5 dp top gap: rows 0, 1 and 2 get top offsets of
            // 0, 5 dp and 5 dp.
            if (parent.getChildLayoutPosition(view) == 0)
                return
            outRect.top = DensityUtils.dp2px(5f)
        }

    }
}
