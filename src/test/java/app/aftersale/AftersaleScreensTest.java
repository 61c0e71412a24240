/*
 * Opens the after-sale and evaluation screens through their ARouter routes under Robolectric, then
 * checks what the screens show and which screen each starts next. Test data is made through the
 * order and evaluate services against the Backend stub, with orders built by
 * AftersaleEvaluateTest's static order helper. The open helper navigates a route with string
 * extras, checks which activity the router started and builds that activity from the started
 * intent. Screens that load data are given to Backend.await with a condition on their views or
 * adapters before anything is compared. The callback here keeps each refused response whole, as a
 * string.
 */
package app.aftersale;

import static app.net.Backend.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.alibaba.android.arouter.launcher.ARouter;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.order.impl.OrderServiceImpl;
import com.zaltefen.jalratec.service.api.order.interf.IOrderService;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsApplyRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsDetailRequestModel;
import com.zaltefen.jalratec.ui.aftersale.AftersaleDetailActivity;
import com.zaltefen.jalratec.ui.aftersale.AftersaleListActivity;
import com.zaltefen.jalratec.ui.aftersale.AftersaleListFragment;
import com.zaltefen.jalratec.ui.aftersale.LaunchAftersaleActivity;
import com.zaltefen.jalratec.ui.aftersale.RefundNotReturnCommodityActivity;
import com.zaltefen.jalratec.ui.aftersale.RefundWithReturnCommodityActivity;
import com.zaltefen.jalratec.ui.aftersale.ViewAddressActivity;
import com.zaltefen.jalratec.ui.evaluate.EvaluateDetailActivity;
import com.zaltefen.jalratec.ui.evaluate.EvaluateResultActivity;
import com.zaltefen.jalratec.service.api.evaluate.impl.EvaluateServiceImpl;
import com.zaltefen.jalratec.service.api.evaluate.interf.IEvaluateService;
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateCreateRequestModel;
import app.evaluate.EvaluateDetailFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.net.Backend;
import app.order.api.model.OrderDetail;
import app.order.api.model.ReturnApplyResult;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;

/** The after-sale and evaluation screens, opened by their routes as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class AftersaleScreensTest {
    /**
     * One entry per refused response, in its string form.
     */
    final List<String> errors = new ArrayList<>();
    final ApiCallback callback = new ApiCallback() {
        public void onApiRequestFinish(int stateCode) { }
        public void onApiResponseFalse(ApiResponseFalseModel model) { errors.add(String.valueOf(model.response)); }
        public void onValidateError(ApiValidateErrorModel model) { }
    };
    IOrderService orders;

    /**
     * Runs once before any test of the class, so every request is made as this buyer.
     */
    @BeforeClass
    public static void backend() {
        Backend.login("wx-buyer");
    }

    /**
     * Each test gets a new order service from newOrder.
     */
    @Before
    public void services() {
        orders = new OrderServiceImpl().newOrder();
    }

    /** Opens the route as the app does and builds the activity the router started. */
    private static <T extends android.app.Activity> T open(Class<T> type, String path, String... extras) {
        // Extras come as key and value pairs, so their count must be even; an odd count would read
        // past the end of the array.
        com.alibaba.android.arouter.facade.Postcard card = ARouter.getInstance().build(path);
        for (int i = 0; i < extras.length; i += 2) card.withString(extras[i], extras[i + 1]);
        // Under Robolectric the started activity is only recorded on the application's shadow,
        // which the next line reads back.
        card.navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails the test when the route opens a different activity from the one expected.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup runs the activity through create, start and resume with the routed intent, so it
        // reads its extras as it does in the app.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * A refund-only return of 20 on the order's only goods line; gives back its returns number.
     */
    private String apply(OrderDetail order) {
        OrderReturnsApplyRequestModel apply = new OrderReturnsApplyRequestModel();
        apply.orderNo = order.orderNo;
        apply.orderGoodsLinkId = order.orderGoodsSnapshotSimpleClients.get(0).orderGoodsLinkId;
        apply.returnsType = "REFUND";
        apply.refundAmount = 20;
        orders.orderReturnsApply(apply).execute(callback);
        return take(orders.getLiveData().returnsNoInfo).returnsNo;
    }

    @Test
    public void as01_launchAftersaleShowsTheGoods() {
        // A WAIT_RECEIVE order, so the goods have been sent and after-sale can be launched for
        // them.
        OrderDetail order = AftersaleEvaluateTest.order(orders, callback, "WAIT_RECEIVE");
        LaunchAftersaleActivity activity = open(LaunchAftersaleActivity.class, "/app/LaunchAftersaleActivity",
                "orderNo", order.orderNo, "orderGoodsLinkId", order.orderGoodsSnapshotSimpleClients.get(0).orderGoodsLinkId);
        // The goods are loaded after the screen opens, so the title is awaited before its text is
        // compared.
        TextView title = activity.findViewById(R.id.tv_commodity_title);
        Backend.await(() -> title.getText().length() > 0);
        assertEquals("苹果 5斤", title.getText().toString());
        assertEquals("5斤装", ((TextView) activity.findViewById(R.id.tv_commodity_sku)).getText().toString());
    }

    /** Fills the refund form, submits it and gives the screen the app opens next. */
    private static Intent submitRefund(android.app.Activity form, String amount) {
        ((android.widget.EditText) form.findViewById(R.id.et_refund_amount)).setText(amount);
        ((android.widget.EditText) form.findViewById(R.id.et_reason)).setText("不想要了");
        // The test takes the form finishing as the sign that the submit went through.
        form.findViewById(R.id.tv_submit).performClick();
        Backend.await(form::isFinishing);
        // The next screen is read from the form's own shadow, because the form started it.
        return shadowOf(form).getNextStartedActivity();
    }

    @Test
    public void as02_refundOnlyFromOrderDetailRoute() {
        // A WAIT_DELIVERY order, for a refund without goods to send back.
        OrderDetail order = AftersaleEvaluateTest.order(orders, callback, "WAIT_DELIVERY");
        String linkId = order.orderGoodsSnapshotSimpleClients.get(0).orderGoodsLinkId;
        RefundNotReturnCommodityActivity form = open(RefundNotReturnCommodityActivity.class, "/app/RefundNotReturnCommodityActivity",
                "orderNo", order.orderNo, "orderGoodsLinkId", linkId);
        // 29.9 is the whole line price.
        Intent next = submitRefund(form, "29.9");
        assertEquals(AftersaleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen must be opened for the same goods line.
        assertEquals(linkId, next.getStringExtra("orderGoodsLinkId"));
        // The order center built by OrderPayTest.orderCenter(2) must come to show 退款中 for this
        // order.
        View center = app.order.OrderPayTest.orderCenter(2).getWindow().getDecorView();
        Backend.await(() -> !app.order.OrderPayTest.texts(center, "退款中").isEmpty());
        // The service's answer must match what the form sent: a REFUND return with the reason
        // typed in.
        OrderReturnsDetailRequestModel query = new OrderReturnsDetailRequestModel();
        query.orderNo = order.orderNo;
        query.orderGoodsLinkId = linkId;
        orders.orderReturnsDetail(query).execute(callback);
        ReturnApplyResult.OrderReturnsInfo info = take(orders.getLiveData().refundDetail).orderReturnsInfo;
        assertEquals("REFUND", info.returnsType.name);
        assertEquals("不想要了", info.returnsReason);
    }

    @Test
    public void as03_refundWithReturnChosenOnLaunchScreen_andTooMuchIsRefused() {
        OrderDetail order = AftersaleEvaluateTest.order(orders, callback, "WAIT_RECEIVE");
        LaunchAftersaleActivity chooser = open(LaunchAftersaleActivity.class, "/app/LaunchAftersaleActivity",
                "orderNo", order.orderNo, "orderGoodsLinkId", order.orderGoodsSnapshotSimpleClients.get(0).orderGoodsLinkId);
        // Chooses a return with goods on the launch screen, which must start the matching form.
        chooser.findViewById(R.id.rl_refund_with_return_commodity).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RefundWithReturnCommodityActivity.class.getName(), started.getComponent().getClassName());
        RefundWithReturnCommodityActivity form = Robolectric.buildActivity(RefundWithReturnCommodityActivity.class, started).setup().get();

        ((android.widget.EditText) form.findViewById(R.id.et_refund_amount)).setText("99");
        ((android.widget.EditText) form.findViewById(R.id.et_reason)).setText("坏了");
        // 99 is more than the 29.9 line, so the form must refuse it with the 退款金额有误 toast and stay
        // open.
        form.findViewById(R.id.tv_submit).performClick();
        Backend.await(() -> "退款金额有误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(form.isFinishing());

        // The same form is submitted again with 10, which goes through and leads to the detail
        // screen.
        Intent next = submitRefund(form, "10");
        assertEquals(AftersaleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first row of the returns list must be this new return, waiting for the seller and
        // with goods to send back.
        assertEquals("WAIT_SELLER_CONFIRM", first().returnsStatus.name);
        assertEquals("REFUND_AND_RETURN", first().returnsType.name);
    }

    /**
     * Reads page 1 of the returns, which arrives in the live data field logisticsInfo, and gives
     * its first row.
     */
    private app.order.api.model.OrderReturnsPage.OrderReturnItem first() {
        com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsListQueryRequestModel list =
                new com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsListQueryRequestModel();
        list.currentPage = 1;
        orders.orderReturnsListQuery(list).execute(callback);
        return take(orders.getLiveData().logisticsInfo).orderReturnsList.get(0);
    }

    @Test
    public void as04_as05_listShowsStatusOpensDetailAndDeletesClosed() {
        OrderDetail order = AftersaleEvaluateTest.order(orders, callback, "WAIT_DELIVERY");
        String returnsNo = apply(order);
        // The return is cancelled through the service first, so the list has a closed return to
        // show.
        com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsCancelRequestModel cancel =
                new com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsCancelRequestModel();
        cancel.returnsNo = returnsNo;
        orders.orderReturnsCancel(cancel).execute(callback);
        take(orders.getLiveData().returnsCheckStatus);

        AftersaleListActivity activity = open(AftersaleListActivity.class, "/app/AftersaleListActivity");
        // The list is held by the activity's first fragment.
        AftersaleListFragment fragment = (AftersaleListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Rows load after the screen opens, so the adapter is awaited until it holds at least one.
        Backend.await(() -> fragment.mAdapter.getData().size() > 0);
        assertEquals(returnsNo, fragment.mAdapter.getData().get(0).returnsNo);
        View row = fragment.mRecyclerView.getRecyclerView().getLayoutManager().findViewByPosition(0);
        assertEquals("退款关闭", ((TextView) row.findViewById(R.id.tv_aftersale_status)).getText().toString());
        // A closed return offers the delete button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_delete_record).getVisibility());
        // View info starts the detail screen, which is read from the list activity's shadow.
        row.findViewById(R.id.btn_view_info).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        AftersaleDetailActivity shown = Robolectric.buildActivity(AftersaleDetailActivity.class, detail).setup().get();
        TextView status = shown.findViewById(R.id.tv_aftersale_status);
        // The detail screen must show the same 退款关闭 status once it has loaded.
        Backend.await(() -> "退款关闭".contentEquals(status.getText()));

        fragment.requestDeleteAftersale(returnsNo);
        // The list is either empty or headed by another return, and either means this return was
        // taken out.
        Backend.await(() -> fragment.mAdapter.getData().isEmpty() || !returnsNo.equals(fragment.mAdapter.getData().get(0).returnsNo));
    }

    @Test
    public void as06_as07_detailShowsTheReturnAndCancelClosesIt() {
        OrderDetail order = AftersaleEvaluateTest.order(orders, callback, "WAIT_DELIVERY");
        apply(order);
        OrderReturnsDetailRequestModel query = new OrderReturnsDetailRequestModel();
        query.orderNo = order.orderNo;
        query.orderGoodsLinkId = order.orderGoodsSnapshotSimpleClients.get(0).orderGoodsLinkId;
        orders.orderReturnsDetail(query).execute(callback);
        // The detail is read first because the cancel listener below is built from it.
        ReturnApplyResult detail = take(orders.getLiveData().refundDetail);

        AftersaleDetailActivity activity = open(AftersaleDetailActivity.class, "/app/AftersaleDetailActivity",
                "orderNo", order.orderNo, "orderGoodsLinkId", query.orderGoodsLinkId);
        TextView status = activity.findViewById(R.id.tv_aftersale_status);
        // A new return shows 待商家确认 and the cancel button.
        Backend.await(() -> "待商家确认".contentEquals(status.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_cancel_apply).getVisibility());
        // The dialog's listeners are built directly and the OK handler is called with a null view,
        // so no dialog is shown.
        AftersaleDetailActivity.CancelReturnDialogListener listener = new AftersaleDetailActivity.CancelReturnDialogListener(activity, detail);
        new AftersaleDetailActivity.CancelReturnDialogListener.CancelReturnDialogOkListener(listener).onClick(null);
        // After the cancel the same screen must show 退款关闭 and hide the cancel button.
        Backend.await(() -> "退款关闭".contentEquals(status.getText()));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cancel_apply).getVisibility());
    }

    /**
     * AS-06, AS-09: a return the seller accepted shows where the goods go back to; sent back, its
     * logistics show the carrier's step; each party's deadline is set as its turn comes.
     */
    @Test
    public void as06_as09_returnAddressThenReturnLogistics() {
        OrderDetail order = AftersaleEvaluateTest.order(orders, callback, "WAIT_RECEIVE");
        OrderReturnsApplyRequestModel apply = new OrderReturnsApplyRequestModel();
        apply.orderNo = order.orderNo;
        apply.orderGoodsLinkId = order.orderGoodsSnapshotSimpleClients.get(0).orderGoodsLinkId;
        apply.returnsType = "REFUND_AND_RETURN";
        apply.refundAmount = 20;
        orders.orderReturnsApply(apply).execute(callback);
        String returnsNo = take(orders.getLiveData().returnsNoInfo).returnsNo;
        OrderReturnsDetailRequestModel query = new OrderReturnsDetailRequestModel();
        query.orderNo = order.orderNo;
        query.orderGoodsLinkId = apply.orderGoodsLinkId;
        orders.orderReturnsDetail(query).execute(callback);
        ReturnApplyResult.OrderReturnsInfo applied = take(orders.getLiveData().refundDetail).orderReturnsInfo;
        // Before the seller accepts, there is no deadline for the buyer to send the goods back.
        assertEquals(null, applied.gmtBuyerDeliveryTimeout);
        Backend.server().shop.sellerConfirmsReturn(returnsNo);

        AftersaleDetailActivity detail = open(AftersaleDetailActivity.class, "/app/AftersaleDetailActivity",
                "orderNo", order.orderNo, "orderGoodsLinkId", apply.orderGoodsLinkId);
        // The view address button is awaited as the sign that the accepted return has loaded.
        Backend.await(() -> detail.findViewById(R.id.tv_view_address).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_view_address).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        android.app.Activity address = Robolectric.buildActivity(ViewAddressActivity.class, started).setup().get();
        TextView receiver = address.findViewById(R.id.tv_receiver);
        Backend.await(() -> receiver.getText().length() > 0);
        // Receiver name and phone joined by two spaces; below it, the address parts joined by
        // single spaces.
        assertEquals("鲜果园售后  13800000002", receiver.getText().toString());
        assertEquals("北京市 北京市 朝阳区 建国路 88 号", ((TextView) address.findViewById(R.id.tv_address)).getText().toString());
        orders.orderReturnsDetail(query).execute(callback);
        ReturnApplyResult.OrderReturnsInfo accepted = take(orders.getLiveData().refundDetail).orderReturnsInfo;
        // The seller's audit deadline stays as it was, and a deadline for the buyer to send the
        // goods is now set.
        assertEquals(applied.gmtAuditTimeout, accepted.gmtAuditTimeout);
        assertNotNull(accepted.gmtBuyerDeliveryTimeout);

        com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsBuyerDeliveryRequestModel delivery =
                new com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsBuyerDeliveryRequestModel();
        delivery.returnsNo = returnsNo;
        // Company id 2 and number ZT123 are what the logistics screen must show.
        delivery.logisticsCompanyId = 2;
        delivery.logisticsNo = "ZT123";
        orders.orderReturnsBuyerDelivery(delivery).execute(callback);
        take(orders.getLiveData().returnsStatus);
        // A new detail screen is opened so that it loads the state after sending.
        AftersaleDetailActivity sent = open(AftersaleDetailActivity.class, "/app/AftersaleDetailActivity",
                "orderNo", order.orderNo, "orderGoodsLinkId", apply.orderGoodsLinkId);
        Backend.await(() -> sent.findViewById(R.id.tv_view_logistics).getVisibility() == View.VISIBLE);
        sent.findViewById(R.id.tv_view_logistics).performClick();
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        android.app.Activity logistics = Robolectric.buildActivity(com.zaltefen.jalratec.ui.order.LogisticsDetailsActivity.class, started).setup().get();
        androidx.recyclerview.widget.RecyclerView steps = logistics.findViewById(R.id.logisticRecyclerView);
        Backend.await(() -> steps.getAdapter().getItemCount() > 0);
        // measure and layout give the RecyclerView a 1080 x 1920 size so it binds rows; without a
        // layout, findViewHolderForAdapterPosition finds no view holder for row 0.
        steps.measure(0, 0);
        steps.layout(0, 0, 1080, 1920);
        View step = steps.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已揽收", ((TextView) step.findViewById(R.id.logisticsStatusTv)).getText().toString());
        // The step's description puts the carrier's name in 【】 before the event.
        assertEquals("【中通快递】已揽收，买家已寄出退货", ((TextView) step.findViewById(R.id.logisticsDesTv)).getText().toString());
        assertEquals("ZT123", ((TextView) logistics.findViewById(R.id.logisticsNoTv)).getText().toString());
    }

    /** EV-02: the result page says the evaluation is done and its buttons say where they go. */
    @Test
    public void ev02_resultPageOpensTheEvaluation() {
        // No backend data is needed, as the evaluate id ev9 is only passed on.
        EvaluateResultActivity activity = open(EvaluateResultActivity.class, "/app/EvaluateResultActivity", "evaluateId", "ev9");
        assertEquals("评价成功", ((TextView) activity.findViewById(R.id.result_status_tv)).getText().toString());
        assertEquals("去购物", ((TextView) activity.findViewById(R.id.left_option_tv)).getText().toString());
        assertEquals("我的评价", ((TextView) activity.findViewById(R.id.right_option_tv)).getText().toString());
        // 我的评价 must open the detail screen with the same evaluate id.
        activity.findViewById(R.id.right_option_tv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ev9", next.getStringExtra("evaluateId"));
    }

    @Test
    public void ev03_evaluationDetailListsTheComments() {
        // An evaluation with one comment and one SHOP score of 4 is made, so the detail screen has
        // a row to list.
        OrderDetail order = AftersaleEvaluateTest.order(orders, callback, "WAIT_EVALUATION");
        IEvaluateService evaluate = new EvaluateServiceImpl().newService();
        EvaluateCreateRequestModel create = new EvaluateCreateRequestModel();
        create.objectType = "ORDER";
        create.objectId = order.orderNo;
        EvaluateCreateRequestModel.CommentInfoCreateRequest comment = new EvaluateCreateRequestModel.CommentInfoCreateRequest();
        comment.orderGoodsLinkId = order.orderGoodsSnapshotSimpleClients.get(0).orderGoodsLinkId;
        comment.content = "新鲜好吃";
        create.commentInfoCreateRequests = java.util.Collections.singletonList(comment);
        create.scoreClientCreateRequests = java.util.Collections.singletonList(
                new EvaluateCreateRequestModel.ScoreClientCreateRequest("SHOP", 4, "SERVICE_ATTITUDE", order.supplierId));
        evaluate.createEvaluate(create).execute(callback);
        String evaluateId = take(evaluate.getLiveData().evaluateCreate).evaluateId;

        EvaluateDetailActivity activity = open(EvaluateDetailActivity.class, "/app/EvaluateDetailActivity", "evaluateId", evaluateId);
        EvaluateDetailFragment fragment = (EvaluateDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Exactly one row, for the one comment, is awaited before it is read.
        Backend.await(() -> fragment.mAdapter.getData().size() == 1);
        View row = fragment.mRecyclerView.getRecyclerView().getLayoutManager().findViewByPosition(0);
        assertEquals("新鲜好吃", ((TextView) row.findViewById(R.id.evaluate_content_tv)).getText().toString());
        assertEquals("苹果 5斤", ((TextView) row.findViewById(R.id.goods_desc_iv)).getText().toString());
        // The line price of 29.9 is shown with two decimals after ￥.
        assertEquals("￥29.90", ((TextView) row.findViewById(R.id.goods_price_tv)).getText().toString());
    }
}
