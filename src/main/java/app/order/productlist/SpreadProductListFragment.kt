/*
 * Shows a paginated list of promotion orders with their commission, filtered by a type string
 * passed in the arguments. newInstance stores the type, onCreate reads it, and onCreateView forces
 * the one-time observer setup. Each refresh or page load calls queryOrder, and the response comes
 * back through the observed live data into loadCompleted. onBindViewHolder formats the money, the
 * commission rate and a status color for each row.
 */
package app.order.productlist

import android.os.Bundle
import android.text.TextUtils
import app.jalratec.user.bean.OrderCommissionPage
import app.order.viewmodel.SpreadProductOrderViewModel
import app.task.image.loader.ImageLoader2
import app.ui.fragment.BaseListFragment
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obrorio.android.core.framework.ApplicationAgent
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.user.interf.request.PopularizeOrderQueryRequestModel
import app.core.android.base.money.Money
import app.util.Logger
import com.chad.library.adapter.base.BaseViewHolder
import java.math.BigDecimal

class SpreadProductListFragment : BaseListFragment<OrderCommissionPage.OrderCommission>() {
    /**
     * Stays "" when the arguments lack the key, and queryOrder then sends "" as the status filter.
     */
    private var type: String = ""

    /**
     * Scoped to this fragment and created on first access.
     */
    private val mSpreadProductOrderViewModel by lazy {
        ViewModelProviders.of(this).get(SpreadProductOrderViewModel::class.java)
    }

    /**
     * Observes with the fragment as owner, so every registration would add another observer. The
     * lazy block makes it run once per fragment.
     */
    private val mLazyObservers by lazy {
        val userService = mSpreadProductOrderViewModel.userService

        userService.liveData.popularizeOrderQuery.observe(this, Observer {
            // The safe calls pass a null list and a null paginator when the response carries no
            // data.
            loadCompleted(it.data?.list, it.data?.paginator)
        })

        setHttpErrorAndHttpStatusObservers(mSpreadProductOrderViewModel)
    }


    fun doRefresh() {
        mRecyclerView.autoRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            type = getString(FragmentKeys.TYPE_ARG) ?: ""
        }
    }

    override fun onCreateView() {
        super.onCreateView()
        // Reading the property is enough to run the lazy block.
        mLazyObservers
        setEmptyView("暂无内容", R.drawable.ic_content_empty)
    }

    override fun getItemLayoutId(): Int = R.layout.item_spread_purchase_order

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh(refresh: Boolean) {
        // Refresh and load-more both land here; the page comes from getCurPage, so the refresh
        // flag goes unused.
        queryOrder()
    }

    override fun onBindViewHolder(helper: BaseViewHolder?, item: OrderCommissionPage.OrderCommission?) {
        ImageLoader2.newBuilder().url(item?.itemImgUrl).radius(5).rounded(true).placeholder(R.drawable.ic_goods_default_logo).error(R.drawable.ic_goods_default_logo).into(helper!!.getView(R.id.productLogoIv))
        // Rate example: commissionDouble 0.1 becomes "0.1", then 10.0 after the multiply, and
        // stripTrailingZeros gives 1E+1, which toPlainString turns into "10", so the row reads
        // "佣金比例为 10%". Going through toString keeps the short decimal form of the double. A
        // settled commission replaces the item status text with "已结算".
        helper.setText(R.id.productDesTv, item!!.itemName)
            .setText(R.id.shopNameTv, item.shopName)
            .setText(R.id.preIncomeTv, "¥ " + Money(item.commissionAmount).toString())
            .setText(R.id.commissionRateTipTv, "佣金比例为 " + BigDecimal(item.commissionDouble.toString()).multiply(BigDecimal(100)).stripTrailingZeros().toPlainString() + "%")
            .setText(R.id.totalPaidFeeTv, "¥ " + Money(item.itemAmount).toString())
            .setText(R.id.paidTimeTv, item.gmtOrderPaid.toString() + "付款")
            .setText(R.id.orderStatusTv, if (TextUtils.equals("SETTLE_FINISH", item.commissionStatus.name)) {
                "已结算"
            } else item.itemStatus.message)

        // Refunded shows gray, refunding red and every other status normal. Each branch sets a
        // color, so a recycled row never keeps an earlier one.
        if (item.itemStatus.name == "REFOUND") {

            helper.setTextColor(R.id.orderStatusTv, ContextCompat.getColor(ApplicationAgent.getInstance().application, R.color.text_normal_gray))
        }else{
            if (item.itemStatus.name == "REFOUNDING") {
                helper.setTextColor(R.id.orderStatusTv, ContextCompat.getColor(ApplicationAgent.getInstance().application, R.color.main_red))
            }else{
                helper.setTextColor(R.id.orderStatusTv, ContextCompat.getColor(ApplicationAgent.getInstance().application, R.color.text_color_normal))
            }
        }

    }

    private fun queryOrder() {
        Logger.d("查询-------$type")
        PopularizeOrderQueryRequestModel().apply {
            // The page number is sent as a string.
            currentPage = getCurPage().toString()
            // "DRAWBACK" sets only the refund flag, "ALL" sends no filter, and any other type goes
            // out as the order status.
            if (this@SpreadProductListFragment.type == "DRAWBACK") {
                queryRefundOrder = true.toString()
            } else if (this@SpreadProductListFragment.type != "ALL") {
                popularizeOrderStatus = this@SpreadProductListFragment.type
            }
        }.run { mSpreadProductOrderViewModel.userService.queryPopularizeOrder(this).execute(mSpreadProductOrderViewModel) }
    }

    companion object {

        @JvmStatic
        fun newInstance(type: String): SpreadProductListFragment {
            // The type goes through the arguments bundle rather than a constructor, because the
            // framework restores arguments when it recreates the fragment.
            val intent = SpreadProductListFragment()
            val bundle = Bundle()
            bundle.putString(FragmentKeys.TYPE_ARG, type)
            intent.arguments = bundle
            return intent
        }
    }
}
