/*
 * Drives after-sale returns and evaluations through the order and evaluate services against the
 * Backend stub, logged in once for the class as a buyer. Each test builds its own order with the
 * static order helper. The helper creates a one-line order, has the stub shop move it to the
 * wanted status and reads its detail back. The other helpers apply for a return, read its detail
 * or read the first page of returns, each reading its result with take from the service's live
 * data. Refused requests land in errors, which the shared callback fills with the name of the
 * response's error object, and JUnit makes a new instance for each test, so errors and orders
 * start fresh every time.
 */
package app.aftersale;

import static app.net.Backend.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.zaltefen.jalratec.service.api.evaluate.impl.EvaluateServiceImpl;
import com.zaltefen.jalratec.service.api.evaluate.interf.IEvaluateService;
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateCommentInfoPageQueryRequestModel;
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateCreateRequestModel;
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateQueryByIdRequestModel;
import com.zaltefen.jalratec.service.api.order.impl.OrderServiceImpl;
import com.zaltefen.jalratec.service.api.order.interf.IOrderService;
import com.zaltefen.jalratec.service.api.order.interf.request.LogisticsCompanyQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderCreateRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderDetailQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderGoodsSnapshotDetailQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsApplyRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsBuyerDeliveryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsCancelRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsDetailRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsEnabledModifyRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsListQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsLogisticsQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.SellerReturnAddressQueryRequestModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.evaluate.model.CommentList;
import app.net.Backend;
import app.order.api.model.OrderDetail;
import app.order.api.model.OrderReturnsPage;
import app.order.api.model.ReturnApplyResult;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.upload.image.ImageUploader;
import app.upload.image.UploadListener;

/**
 * After-sale and evaluations through the app's order and evaluate services against the stub
 * backend: a return made from an order of the shop, its list, detail, cancel, delete and return
 * shipping; an evaluation with a picture, its detail and the item's comment list.
 */
@RunWith(RobolectricTestRunner.class)
public class AftersaleEvaluateTest {
    /**
     * Collects one error name per refused request, in the order the refusals come in; tests count
     * its size to know a refusal has arrived and compare its entries with the expected names.
     */
    final List<String> errors = new ArrayList<>();
    final ApiCallback callback = new ApiCallback() {
        public void onApiRequestFinish(int stateCode) { }
        // Only the name inside the response's error object is kept, so assertions compare against
        // names such as RETURNS_EXIST and not against whole responses.
        public void onApiResponseFalse(ApiResponseFalseModel model) { errors.add(model.response.optJSONObject("error").optString("name")); }
        public void onValidateError(ApiValidateErrorModel model) { }
    };
    IOrderService orders;

    /**
     * Runs once before any test of the class; every request below is made as this buyer.
     */
    @BeforeClass
    public static void backend() {
        Backend.login("wx-buyer");
    }

    /**
     * Each test gets its own service from newOrder and reads its results from that service's live
     * data.
     */
    @Before
    public void start() {
        orders = new OrderServiceImpl().newOrder();
    }

    private OrderDetail order(String status) {
        return order(orders, callback, status);
    }

    /** An order of one goods line (1 x 苹果 5斤 at 29.9), moved by the pay channel and seller to status. */
    static OrderDetail order(IOrderService orders, ApiCallback callback, String status) {
        // The request holds one supplier with one goods line, sku i3-1 times one, and an empty
        // ReceiverAddress object as the delivery address.
        OrderCreateRequestModel create = new OrderCreateRequestModel();
        OrderCreateRequestModel.OrderSupplierClient supplier = new OrderCreateRequestModel.OrderSupplierClient();
        OrderCreateRequestModel.OrderSupplierClient.OrderGoodsClient goods = new OrderCreateRequestModel.OrderSupplierClient.OrderGoodsClient();
        goods.skuId = "i3-1";
        goods.goodsCount = 1;
        supplier.supplierName = "鲜果园";
        supplier.orderGoodsClients = Collections.singletonList(goods);
        create.orderSupplierClients = Collections.singletonList(supplier);
        create.deliveryAddress = new OrderCreateRequestModel.ReceiverAddress();
        orders.orderCreate(create).execute(callback);
        // The first id of the create result is taken as the order just made, since the request had
        // one supplier.
        String id = take(orders.getLiveData().orderIdFilter).ids.get(0);
        // The stub shop moves the order straight to the wanted status, such as WAIT_DELIVERY or
        // WAIT_EVALUATION, so the tests skip paying and shipping through the app.
        Backend.server().shop.orderMoves(id, status);
        // The detail is read after the move, so the returned OrderDetail carries the new status
        // and the orderGoodsLinkId that return and evaluate requests need.
        OrderDetailQueryRequestModel query = new OrderDetailQueryRequestModel();
        query.orderId = id;
        orders.orderDetailQuery(query).execute(callback);
        return take(orders.getLiveData().orderDetailResult).orderDetailClient;
    }

    /**
     * Applies for a return on the order's only goods line with the given type (REFUND or
     * REFUND_AND_RETURN) and amount, and gives back the returns number from the answer.
     */
    private String apply(OrderDetail order, String type, double amount) {
        OrderReturnsApplyRequestModel apply = new OrderReturnsApplyRequestModel();
        apply.orderNo = order.orderNo;
        apply.orderGoodsLinkId = order.orderGoodsSnapshotSimpleClients.get(0).orderGoodsLinkId;
        apply.returnsType = type;
        apply.reason = "不想要了";
        apply.refundAmount = amount;
        orders.orderReturnsApply(apply).execute(callback);
        return take(orders.getLiveData().returnsNoInfo).returnsNo;
    }

    /**
     * The return is looked up by order number and goods line, not by its returns number.
     */
    private ReturnApplyResult detail(OrderDetail order) {
        OrderReturnsDetailRequestModel detail = new OrderReturnsDetailRequestModel();
        detail.orderNo = order.orderNo;
        detail.orderGoodsLinkId = order.orderGoodsSnapshotSimpleClients.get(0).orderGoodsLinkId;
        orders.orderReturnsDetail(detail).execute(callback);
        return take(orders.getLiveData().refundDetail);
    }

    /**
     * Reads page 1 of the buyer's returns; the page arrives in the live data field logisticsInfo.
     */
    private OrderReturnsPage list() {
        OrderReturnsListQueryRequestModel list = new OrderReturnsListQueryRequestModel();
        list.currentPage = 1;
        orders.orderReturnsListQuery(list).execute(callback);
        return take(orders.getLiveData().logisticsInfo);
    }

    @Test
    public void as01_as02_as04_as06_refundOnly_snapshotApplyListDetail() {
        // WAIT_DELIVERY is a status in which a refund-only return is accepted.
        OrderDetail order = order("WAIT_DELIVERY");
        OrderGoodsSnapshotDetailQueryRequestModel snapshot = new OrderGoodsSnapshotDetailQueryRequestModel();
        snapshot.orderGoodsLinkId = order.orderGoodsSnapshotSimpleClients.get(0).orderGoodsLinkId;
        orders.orderGoodsSnapshotDetailQuery(snapshot).execute(callback);
        // The goods snapshot of the line must carry the title of the goods ordered as sku i3-1.
        assertEquals("苹果 5斤", take(orders.getLiveData().goodsSnapshotHolder).orderGoodsSnapshotDetail.goodsTitle);

        // Refunds the whole line: 1 x 29.9.
        String returnsNo = apply(order, "REFUND", 29.9);
        OrderReturnsPage.OrderReturnItem first = list().orderReturnsList.get(0);
        assertEquals(returnsNo, first.returnsNo);
        // A new return waits for the seller, and its list row names the shop from the order's
        // supplier.
        assertEquals("WAIT_SELLER_CONFIRM", first.returnsStatus.name);
        assertEquals("鲜果园", first.shopInfo.shopName);
        ReturnApplyResult detail = detail(order);
        // The amount is a double, so it is compared with a tolerance of 0.001.
        assertEquals(29.9, detail.orderReturnsInfo.refundAmount, 0.001);
        assertTrue(detail.canCancel);
        // Reading the order again shows the goods line's own after-sale status, WAIT_AUDIT, next
        // to the return's WAIT_SELLER_CONFIRM.
        assertEquals("WAIT_AUDIT", order(order).orderGoodsSnapshotSimpleClients.get(0).afterStatus.name);
    }

    /**
     * Reads the order again by id, so its after-sale fields show returns made since it was first
     * fetched.
     */
    private OrderDetail order(OrderDetail order) {
        OrderDetailQueryRequestModel query = new OrderDetailQueryRequestModel();
        query.orderId = order.orderId;
        orders.orderDetailQuery(query).execute(callback);
        return take(orders.getLiveData().orderDetailResult).orderDetailClient;
    }

    @Test
    public void as07_as05_cancelShowsClosedThenDelete() {
        OrderDetail order = order("WAIT_DELIVERY");
        String returnsNo = apply(order, "REFUND", 10);
        // enabled set to false asks to delete the return while it is still open; the test expects
        // this to be refused with RETURNS_STATUS_ERROR.
        OrderReturnsEnabledModifyRequestModel delete = new OrderReturnsEnabledModifyRequestModel();
        delete.returnsNo = returnsNo;
        delete.enabled = false;
        orders.orderReturnsEnabledModify(delete).execute(callback);
        // Waits for that one refusal before going on, so it cannot be mixed up with the answer to
        // the cancel.
        Backend.await(() -> errors.size() == 1);
        OrderReturnsCancelRequestModel cancel = new OrderReturnsCancelRequestModel();
        cancel.returnsNo = returnsNo;
        orders.orderReturnsCancel(cancel).execute(callback);
        // Reading returnsCheckStatus ties the next assertion to the cancel having been answered,
        // by which point errors must still hold only the earlier refusal.
        take(orders.getLiveData().returnsCheckStatus);
        assertEquals(Collections.singletonList("RETURNS_STATUS_ERROR"), errors);

        // Once cancelled, the return is closed and can no longer be cancelled.
        ReturnApplyResult detail = detail(order);
        assertEquals("RETURNS_CLOSED", detail.orderReturnsInfo.returnsStatus.name);
        assertFalse(detail.canCancel);
        // The same delete request is sent again and now goes through because the return is closed;
        // its answer comes through refundStatus.
        orders.orderReturnsEnabledModify(delete).execute(callback);
        take(orders.getLiveData().refundStatus);
        // Every row of the first page is checked, so the deleted return must be gone from the list
        // and not merely moved down it.
        for (OrderReturnsPage.OrderReturnItem item : list().orderReturnsList) assertFalse(returnsNo.equals(item.returnsNo));
    }

    @Test
    public void as03_as08_as09_returnWithGoods_addressShippingLogistics() {
        // WAIT_RECEIVE means the goods were sent, so a return with goods is accepted.
        OrderDetail order = order("WAIT_RECEIVE");
        String returnsNo = apply(order, "REFUND_AND_RETURN", 29.9);
        // The stub seller accepts the return; only after that is a return address asked for.
        Backend.server().shop.sellerConfirmsReturn(returnsNo);
        SellerReturnAddressQueryRequestModel address = new SellerReturnAddressQueryRequestModel();
        address.returnsNo = returnsNo;
        orders.sellerReturnAddressQuery(address).execute(callback);
        assertEquals("鲜果园售后", take(orders.getLiveData().returnsLogisticsDetail).returnAddress.receiver);

        orders.logisticsCompanyQuery(new LogisticsCompanyQueryRequestModel()).execute(callback);
        // Takes the second company of the list; the logistics query further down must name it
        // 中通快递.
        long company = take(orders.getLiveData().logisticsCompanyList).logisticsCompanyClients.get(1).logisticsCompanyId;
        OrderReturnsBuyerDeliveryRequestModel delivery = new OrderReturnsBuyerDeliveryRequestModel();
        delivery.returnsNo = returnsNo;
        delivery.logisticsCompanyId = company;
        delivery.logisticsNo = "ZT123";
        orders.orderReturnsBuyerDelivery(delivery).execute(callback);
        // Reading returnsStatus ties the detail read below to the shipping request having been
        // answered.
        take(orders.getLiveData().returnsStatus);
        // Once the buyer ships the goods back, the return is in status BUYER_DELIVERIED.
        assertEquals("BUYER_DELIVERIED", detail(order).orderReturnsInfo.returnsStatus.name);

        OrderReturnsLogisticsQueryRequestModel logistics = new OrderReturnsLogisticsQueryRequestModel();
        logistics.returnsNo = returnsNo;
        orders.orderReturnsLogisticsQuery(logistics).execute(callback);
        assertEquals("中通快递", take(orders.getLiveData().returnsInfo).logisticsDetailClient.channelLogisticsCompanyName);
    }

    @Test
    public void returnsRules_unpaidUnshippedTooMuchAndTwice() {
        // Two orders: one not paid yet and one paid but not yet sent.
        OrderDetail unpaid = order("WAIT_PAY");
        OrderDetail paid = order("WAIT_DELIVERY");
        // A refund-only return on the unpaid order is expected to be refused with
        // ORDER_STATUS_ERROR.
        OrderReturnsApplyRequestModel apply = new OrderReturnsApplyRequestModel();
        apply.orderNo = unpaid.orderNo;
        apply.orderGoodsLinkId = unpaid.orderGoodsSnapshotSimpleClients.get(0).orderGoodsLinkId;
        apply.returnsType = "REFUND";
        apply.refundAmount = 1;
        orders.orderReturnsApply(apply);
        // A return with goods on an order not yet sent is expected to be refused with
        // ORDER_STATUS_ERROR as well.
        OrderReturnsApplyRequestModel withGoods = new OrderReturnsApplyRequestModel();
        withGoods.orderNo = paid.orderNo;
        withGoods.orderGoodsLinkId = paid.orderGoodsSnapshotSimpleClients.get(0).orderGoodsLinkId;
        withGoods.returnsType = "REFUND_AND_RETURN";
        withGoods.refundAmount = 1;
        orders.orderReturnsApply(withGoods);
        // 30 is above the line price of 29.9, so the amount is expected to be refused with
        // REFUND_AMOUNT_INVALID.
        OrderReturnsApplyRequestModel tooMuch = new OrderReturnsApplyRequestModel();
        tooMuch.orderNo = paid.orderNo;
        tooMuch.orderGoodsLinkId = withGoods.orderGoodsLinkId;
        tooMuch.returnsType = "REFUND";
        tooMuch.refundAmount = 30;
        orders.orderReturnsApply(tooMuch).execute(callback);
        // All three refusals must arrive; they are sorted so the comparison holds whatever order
        // they come in.
        Backend.await(() -> errors.size() == 3);
        Collections.sort(errors);
        assertEquals(List.of("ORDER_STATUS_ERROR", "ORDER_STATUS_ERROR", "REFUND_AMOUNT_INVALID"), errors);

        // A valid refund of 5 opens a return on the paid line, after which the same line cannot
        // take a second return.
        apply(paid, "REFUND", 5);
        tooMuch.refundAmount = 5;
        orders.orderReturnsApply(tooMuch).execute(callback);
        // The new refusal is the fourth entry, at index 3, since the three sorted names stay at
        // indexes 0 to 2.
        Backend.await(() -> errors.size() == 4);
        assertEquals("RETURNS_EXIST", errors.get(3));
    }

    @Test
    public void ev01_ev03_ev04_publishWithPictureThenDetailAndItemComments() throws IOException {
        // WAIT_EVALUATION is the status that lets the order be evaluated.
        OrderDetail order = order("WAIT_EVALUATION");
        // A small temp file with a .png name is uploaded as the comment picture; only the id
        // reported for the upload is used later.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // A one-element array lets the anonymous listener hand the id back, because a local
        // variable it captures must be effectively final.
        String[] imageId = new String[1];
        ImageUploader.upload(photo.getPath(), ImageUploader.UploadTypes.COMMENT, new UploadListener() {
            public void onItemDone(int position) { }
            public void onProgress(long done, long total, int position) { }
            public void onImageUploaded(int position, String id, String url) { imageId[0] = id; }
            public void onUploadFailed(org.json.JSONObject result, int position, ImageUploader uploader) { }
        });
        // The evaluation needs the uploaded id, so the test goes on only once onImageUploaded has
        // set it.
        Backend.await(() -> imageId[0] != null);

        IEvaluateService evaluate = new EvaluateServiceImpl().newService();
        EvaluateCreateRequestModel create = new EvaluateCreateRequestModel();
        // The evaluation is made on the order, by its order number, with one comment for its goods
        // line.
        create.objectType = "ORDER";
        create.objectId = order.orderNo;
        EvaluateCreateRequestModel.CommentInfoCreateRequest comment = new EvaluateCreateRequestModel.CommentInfoCreateRequest();
        comment.orderGoodsLinkId = order.orderGoodsSnapshotSimpleClients.get(0).orderGoodsLinkId;
        comment.content = "很好用";
        comment.imageIds.add(imageId[0]);
        create.commentInfoCreateRequests = Collections.singletonList(comment);
        create.scoreClientCreateRequests = new ArrayList<>();
        // Adds one SHOP score of 5 for each of the three score types, each for the order's
        // supplier.
        for (String type : new String[]{"DESCRIPTION_COINCIDENCE", "LOGISTICS_SERVICE", "SERVICE_ATTITUDE"}) {
            create.scoreClientCreateRequests.add(new EvaluateCreateRequestModel.ScoreClientCreateRequest("SHOP", 5, type, order.supplierId));
        }
        evaluate.createEvaluate(create).execute(callback);
        String evaluateId = take(evaluate.getLiveData().evaluateCreate).evaluateId;

        EvaluateQueryByIdRequestModel byId = new EvaluateQueryByIdRequestModel();
        byId.id = evaluateId;
        evaluate.queryEvaluateById(byId).execute(callback);
        assertEquals("很好用", take(evaluate.getLiveData().evaluateQueryById).orderCommentDetailList.get(0).content);

        EvaluateCommentInfoPageQueryRequestModel page = new EvaluateCommentInfoPageQueryRequestModel();
        // Asks for the comments on goods i3, only those that have pictures.
        page.objectType = "GOODS";
        page.objectId = "i3";
        page.currentPage = "1";
        page.haveImage = true;
        evaluate.queryCommentInfoPage(page).execute(callback);
        CommentList.CommentInfo shown = take(evaluate.getLiveData().evaluateCommentInfoPageQuery).commentInfoClientList.get(0);
        // The picture is listed as a URL ending in images/ followed by the uploaded id.
        assertTrue(shown.picUrls.get(0).endsWith("images/" + imageId[0]));

        // Sending the same request again is expected to be refused with EVALUATE_EXIST, which is
        // errors' first entry because nothing earlier in this test was refused.
        evaluate.createEvaluate(create).execute(callback);
        Backend.await(() -> errors.size() == 1);
        assertEquals("EVALUATE_EXIST", errors.get(0));
    }
}
