/*
 * Lets the buyer review an order: each ordered goods item gets a comment request, and a footer of
 * three shop rating bars controls whether the publish button is enabled. Data flows from the
 * serialized order detail in the launching intent into commentInfoCreateRequests and the adapter.
 * On publish, the pictures the adapter collected are attached by position, three shop scores are
 * built, and EvaluateViewModel sends the create call. The evaluateCreate observer then shows a
 * toast and routes to the result screen with the returned evaluation id.
 */
package com.zaltefen.jalratec.ui.evaluate

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateCreateRequestModel
import app.order.api.model.OrderDetail as OrderDetailClientResponseBean
import com.zaltefen.jalratec.widget.RatingBar

import app.core.base.framework.ui.page.BaseActivity
import app.evaluate.EvaluateViewModel
import app.evaluate.PublishEvaluateAdapter
import app.ui.recycler.DividerItemDecoration

import kotlinx.android.synthetic.main.activity_publish_evaluate.*
import kotlinx.android.synthetic.main.layout_publish_evaluate_rating.*

@Route(path = "/app/PublishEvaluateActivity")
class PublishEvaluateActivity : BaseActivity(),RatingBar.OnRatingChangeListener{
    private val orderDetailClientResponseBean by lazy {
        // Read on first use. The cast throws if the extra is missing, so the activity has to be
        // launched with an order detail under this key, as start does.
        intent.getSerializableExtra("orderDetailClientResponseBean") as OrderDetailClientResponseBean
    }
    // Holds one request per goods snapshot. Both this list and the adapter rows are built from
    // orderGoodsSnapshotSimpleClients in the same order, so index i here matches position i in the
    // adapter's picture map.
    val commentInfoCreateRequests= arrayListOf<EvaluateCreateRequestModel.CommentInfoCreateRequest>()

    private val mViewModel: EvaluateViewModel by viewModels()
    companion object{
        fun start(activity: BaseActivity,orderDetail: OrderDetailClientResponseBean){
            activity.startActivity(Intent(activity,PublishEvaluateActivity::class.java).putExtra("orderDetailClientResponseBean",orderDetail))
        }
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.publish_evaluate_txt)
    }
    private fun initObserver() {
        bindViewModel(this,mViewModel)
        // On a successful create, this hands the token to the response callback. It then opens the
        // result screen with the evaluation id the server returned.
        mViewModel.mEvaluateService.liveData.evaluateCreate.observe(this, Observer {
            it.callback.handle(it.token)
            showToast("评价成功~")

            ARouter.getInstance().build("/app/EvaluateResultActivity")
                .withString("evaluateId", it.data.evaluateId)
                .navigation(this@PublishEvaluateActivity)
        })
        mViewModel.mEvaluateService.liveData.commentImageUpload.observe(this, Observer {

        })

    }






    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_evaluate)


        initView()
        initObserver()
        // This list is filled only after initView has already passed it to the adapter, so the
        // adapter receives it while it is still empty.
        orderDetailClientResponseBean?.orderGoodsSnapshotSimpleClients?.forEach {
            commentInfoCreateRequests.add(EvaluateCreateRequestModel.CommentInfoCreateRequest().apply {
                orderGoodsLinkId=it?.orderGoodsLinkId
            })
        }


    }
    private fun initView(){
        val adapter=PublishEvaluateAdapter(commentInfoCreateRequests)
        recyclerView.run {
            layoutManager=LinearLayoutManager(this@PublishEvaluateActivity)
            this.adapter= adapter

        }
        // Inflated against recyclerView without attaching, so that the adapter can add it as a
        // footer below the goods rows.
        val footRatingView = LayoutInflater.from(this).inflate(R.layout.layout_publish_evaluate_rating, recyclerView, false )
        adapter.addFooterView(footRatingView)
        recyclerView.addItemDecoration(DividerItemDecoration(this,R.drawable.divider_horizontal_line_5dp, 1, true))

        adapter.setNewData(orderDetailClientResponseBean.orderGoodsSnapshotSimpleClients)
        footRatingView.apply {
            findViewById<RatingBar>(R.id.shop_desc_rb).setOnRatingChangeListener(this@PublishEvaluateActivity)
            findViewById<RatingBar>(R.id.shop_logistic_rb).setOnRatingChangeListener(this@PublishEvaluateActivity)
            findViewById<RatingBar>(R.id.shop_server_rb).setOnRatingChangeListener(this@PublishEvaluateActivity)
            findViewById<TextView>(R.id.publish_tv).setOnClickListener {
                val scoreClientCreateRequests = arrayListOf<EvaluateCreateRequestModel.ScoreClientCreateRequest>()
                val descScore = this@PublishEvaluateActivity.shop_desc_rb.starStep
                val logisticScore = this@PublishEvaluateActivity.shop_logistic_rb.starStep
                val serverScore = this@PublishEvaluateActivity.shop_server_rb.starStep
                for (i in commentInfoCreateRequests.indices) {
               // Collects the extra value of each picture the adapter holds for row i. A row with
               // no entry in picListMap gets null image ids.
               commentInfoCreateRequests[i].imageIds= (adapter.picListMap[i])?.mapTo(arrayListOf()){
                   it.extra
               }

                }
                // starStep is a Float that toInt truncates, so a 3.5-star rating is sent as 3. All
                // three scores are tied to the order's supplierId.
                scoreClientCreateRequests.add(EvaluateCreateRequestModel.ScoreClientCreateRequest("SHOP",descScore.toInt(),"DESCRIPTION_COINCIDENCE",orderDetailClientResponseBean.supplierId))
                scoreClientCreateRequests.add(EvaluateCreateRequestModel.ScoreClientCreateRequest("SHOP",logisticScore.toInt(),"LOGISTICS_SERVICE",orderDetailClientResponseBean.supplierId))
                scoreClientCreateRequests.add(EvaluateCreateRequestModel.ScoreClientCreateRequest("SHOP",serverScore.toInt(),"SERVICE_ATTITUDE",orderDetailClientResponseBean.supplierId))
                showProgressDialog("")
                mViewModel.evaluateCreate(orderDetailClientResponseBean.orderNo,commentInfoCreateRequests,scoreClientCreateRequests)
            }

        }
    }

    override fun onRatingChange(ratingCount: Float) {

        // Publish is enabled only when all three bars have a nonzero step. The ratingCount
        // argument is not used.
        publish_tv.isEnabled=shop_desc_rb.starStep!=0f&&shop_logistic_rb.starStep!=0f&&shop_server_rb.starStep!=0f
    }

}
