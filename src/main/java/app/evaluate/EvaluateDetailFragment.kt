/*
 * Shows the comment detail list of one evaluation, identified by the id that newInstance stores in
 * the fragment's arguments. onViewCreated registers observers on the view model's query-result and
 * failure streams, then starts a refresh. That refresh reaches onRefresh, which asks the view
 * model for the same id. Either outcome ends the load through loadCompleted and turns off
 * pull-to-refresh.
 */
package app.evaluate

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragment.BaseListFragment
import ui.text.DensityUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.zaltefen.jalratec.R
import app.evaluate.model.OrderCommentDetailList

class EvaluateDetailFragment : BaseListFragment<OrderCommentDetailList.OrderComment>() {
    companion object {
        /**
         * The key "evaluateId" must match the one read by the lazy property below.
         */
        fun newInstance(evaluateId: String): EvaluateDetailFragment {
            val fragment = EvaluateDetailFragment()
            val args = Bundle()
            args.putString("evaluateId", evaluateId)
            fragment.arguments = args
            return fragment
        }
    }

    private val mViewModel: EvaluateViewModel by viewModels()

    /**
     * Null when the fragment was built without newInstance; the value is passed to the query
     * unchanged.
     */
    private val evaluateId: String? by lazy { arguments?.getString("evaluateId") }

    override fun getItemLayoutId(): Int = R.layout.item_evaluate_list_detail

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return object: RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                parent.getChildLayoutPosition(view)
                // Gives every item, the first included, a 5dp top gap.
                outRect.top = DensityUtils.dpToPx(5f)
            }
        }
    }

    /**
     * The refresh flag is ignored; each call repeats the same query by id.
     */
    override fun onRefresh(refresh: Boolean) {
        mViewModel.evaluateQueryById(evaluateId)
    }

    override fun onBindViewHolder(helper: BaseViewHolder, item: OrderCommentDetailList.OrderComment) {
        EvaluateViewBindUtils.bindGoodsItem(helper, item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Observers use the fragment's view lifecycle as owner, so they stay registered until the
        // view is destroyed.
        mViewModel.mEvaluateService.liveData.evaluateQueryById.observe(viewLifecycleOwner, Observer {
            it.callback.handle(it.token)
            // Turned off after the first response, so the list is not pulled again.
            mRecyclerView.setRefreshEnable(false)
            loadCompleted(it.data.orderCommentDetailList, null)
        })
        mViewModel.failures.observe(viewLifecycleOwner, Observer {
            // Ends the pending load with no items.
            loadCompleted(null, null)
            mRecyclerView.setRefreshEnable(false)
        })
        mAdapter.showEmptyView("暂无数据", R.drawable.ic_content_empty, mRecyclerView.recyclerView)
        // Nothing else starts the first load.
        mRecyclerView.autoRefresh()
    }

    private fun initView() {

    }
}
