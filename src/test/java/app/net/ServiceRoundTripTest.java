/*
 * Runs each service interface of the started app against the stub backend, one test per service. A
 * test fetches the registered object by its interface name, asks it for a working instance, fills
 * a request model and executes it with the shared callback. It then reads the answer with
 * `Backend.take` from the live-data holder on that same instance. Each test logs in as "wx-buyer"
 * first, so every request goes out for that buyer. The callback counts each finished request and
 * turns a refused response into a failed test.
 */
package app.net;

import static app.net.Backend.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltefen.jalratec.service.api.home.interf.IHomeService;
import com.zaltefen.jalratec.service.api.home.interf.request.IndexQueryRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.IItemService;
import com.zaltefen.jalratec.service.api.item.interf.request.ItemDetailQueryRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.ItemOfChannelPageQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.IOrderService;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderCancelRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderCreateRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderDetailQueryRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.IShopcartService;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartAddRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartDeleteRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartModifyRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartValidItemQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.IUserService;
import com.zaltefen.jalratec.service.api.user.interf.request.Address_deliveryAddressCreateRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.Address_deliveryAddressQueryRequestModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.framework.ServiceRegistry;
import app.jalratec.user.bean.AddressListResult;
import app.order.api.model.OrderDetail;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import d.t.a.g.a.shopcart.model.data.ShopCartListResult;

/**
 * One round trip per part: a service as the started app registers it, its request method, HTTP to
 * the stub backend, the holder, the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRoundTripTest {
    /**
     * Holds the state code of each finished request, in order. JUnit builds a new test object for
     * every test method, so this list starts empty in each test.
     */
    final List<Integer> finished = new ArrayList<>();
    /**
     * The one callback every request in a test uses. A refused response throws an `AssertionError`
     * that carries the response, so a business-level refusal fails the test. Validation errors are
     * ignored.
     */
    final ApiCallback callback = new ApiCallback() {
        public void onApiRequestFinish(int stateCode) { finished.add(stateCode); }
        public void onApiResponseFalse(ApiResponseFalseModel model) { throw new AssertionError(model.response); }
        public void onValidateError(ApiValidateErrorModel model) { }
    };

    /**
     * Calling `Backend.server()` before any test makes sure the stub backend exists before the
     * first request is sent.
     */
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    /**
     * Logs in before each test, so cart, order and address requests all act for the "wx-buyer"
     * account.
     */
    @Before
    public void logIn() {
        Backend.login("wx-buyer");
    }

    /**
     * Looks up the registry entry under the interface's fully qualified name. `Class.cast` throws
     * `ClassCastException` when the entry does not implement the type, and lets a null entry
     * through as null.
     */
    static <T> T service(Class<T> type) {
        return type.cast(ServiceRegistry.getInstance().getService(type.getName()));
    }

    @Test
    public void home_channelsAndTheirItems() {
        // The registered object serves only as a factory. The instance it returns owns the live
        // data read below, so the request and the matching `take` must go through the same
        // instance.
        IHomeService home = service(IHomeService.class).createService();
        home.queryIndex(new IndexQueryRequestModel()).execute(callback);
        // `take` yields what the index response put in the holder. The id of the first channel
        // then feeds the page query below.
        String channel = take(home.getLiveData().indexQuery).channelList.get(0).id;

        IItemService items = service(IItemService.class).withDefaults();
        ItemOfChannelPageQueryRequestModel page = new ItemOfChannelPageQueryRequestModel();
        page.id = channel;
        // Asks for page 1 of that channel; the assertion reads the first entry of the returned
        // list.
        page.currentPage = 1;
        items.withItemOfChannelPageQuery(page).execute(callback);
        assertEquals("保温杯", take(items.getLiveData().listData).list.get(0).name);
        // Two requests went through the callback in this test, so two finished codes are expected.
        assertEquals(2, finished.size());
    }

    @Test
    public void item_detail() {
        IItemService items = service(IItemService.class).withDefaults();
        ItemDetailQueryRequestModel detail = new ItemDetailQueryRequestModel();
        // Asks for the detail of item "i3" and checks the shop name inside the returned detail.
        detail.id = "i3";
        items.withItemDetailQuery(detail).execute(callback);
        assertEquals("鲜果园", take(items.getLiveData().detailData).itemDetail.shop.shopName);
    }

    @Test
    public void cart_addListModifyDelete() {
        IShopcartService cart = service(IShopcartService.class).newInstance();
        ShopCartAddRequestModel add = new ShopCartAddRequestModel();
        add.skuId = "i1-2";
        add.amount = 2;
        cart.addItem(add).execute(callback);
        // The count in the add answer is checked against the amount 2 that was sent.
        assertEquals(2, take(cart.getLiveData().shopCartAdd).count);

        cart.queryValidItems(new ShopCartValidItemQueryRequestModel()).execute(callback);
        // Takes the first SKU of the first item in the first shop group. Its `shopCartId`
        // addresses both the modify and the delete below.
        ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku line =
                take(cart.getLiveData().shopCartValidItemQuery).list.get(0).items.get(0).skus.get(0);
        ShopCartModifyRequestModel modify = new ShopCartModifyRequestModel();
        modify.id = line.shopCartId;
        // The modify model takes the amount as a String, while the add model took an int.
        modify.amount = "3";
        cart.modifyItem(modify).execute(callback);
        // The modify answer is taken before the next query is sent, so the two requests stay in
        // order. The re-query then reads the amount 3.
        take(cart.getLiveData().shopCartModify);
        cart.queryValidItems(new ShopCartValidItemQueryRequestModel()).execute(callback);
        assertEquals(3, take(cart.getLiveData().shopCartValidItemQuery).list.get(0).items.get(0).skus.get(0).amount);

        ShopCartDeleteRequestModel delete = new ShopCartDeleteRequestModel();
        // The delete takes a list of ids; here it holds only the one line read above.
        delete.ids = Collections.singletonList(line.shopCartId);
        cart.deleteItem(delete).execute(callback);
        take(cart.getLiveData().shopCartDelete);
        cart.queryValidItems(new ShopCartValidItemQueryRequestModel()).execute(callback);
        assertTrue(take(cart.getLiveData().shopCartValidItemQuery).list.isEmpty());
    }

    @Test
    public void order_createDetailCancel() {
        // Builds an order with one supplier that holds one goods line: SKU "i2-1", count 1.
        IOrderService orders = service(IOrderService.class).newOrder();
        OrderCreateRequestModel create = new OrderCreateRequestModel();
        OrderCreateRequestModel.OrderSupplierClient supplier = new OrderCreateRequestModel.OrderSupplierClient();
        OrderCreateRequestModel.OrderSupplierClient.OrderGoodsClient goods = new OrderCreateRequestModel.OrderSupplierClient.OrderGoodsClient();
        goods.skuId = "i2-1";
        goods.goodsCount = 1;
        supplier.supplierName = "好物小店";
        supplier.orderGoodsClients = Collections.singletonList(goods);
        create.orderSupplierClients = Collections.singletonList(supplier);
        // Only the receiver is set on the delivery address. The same value is checked again after
        // the cancel, at the end of the test.
        create.deliveryAddress = new OrderCreateRequestModel.ReceiverAddress();
        create.deliveryAddress.receiver = "张三";
        orders.orderCreate(create).execute(callback);
        // The new order's id comes as the first entry of `ids` in the `orderIdFilter` holder.
        String orderId = take(orders.getLiveData().orderIdFilter).ids.get(0);

        OrderDetailQueryRequestModel query = new OrderDetailQueryRequestModel();
        query.orderId = orderId;
        OrderCancelRequestModel cancel = new OrderCancelRequestModel();
        cancel.orderId = orderId;
        orders.orderDetailQuery(query).execute(callback);
        // A newly created order reads as WAIT_PAY. After the cancel, the same query must read
        // TRADING_CLOSE.
        assertEquals("WAIT_PAY", take(orders.getLiveData().orderDetailResult).orderDetailClient.orderStatus.name);
        orders.orderCancel(cancel).execute(callback);
        // The cancel answer lands in the `stockInfo` holder. Taking it before the second detail
        // query keeps the cancel ahead of that query.
        take(orders.getLiveData().stockInfo);
        orders.orderDetailQuery(query).execute(callback);
        OrderDetail detail = take(orders.getLiveData().orderDetailResult).orderDetailClient;
        assertEquals("TRADING_CLOSE", detail.orderStatus.name);
        assertEquals("张三", detail.deliveryAddress.receiver);
    }

    @Test
    public void user_createAndListAddress() {
        IUserService user = service(IUserService.class).newRequest();
        Address_deliveryAddressCreateRequestModel create = new Address_deliveryAddressCreateRequestModel();
        create.addressInfo = new Address_deliveryAddressCreateRequestModel.DeliveryAddressInfo();
        create.addressInfo.name = "李四";
        create.addressInfo.cell = "13800000000";
        // The ids sent are province, city and district ids. The listing below is checked for the
        // district's name, "徐汇区", not the id.
        create.addressInfo.provinceId = "310000";
        create.addressInfo.cityId = "310100";
        create.addressInfo.districtId = "310104";
        create.addressInfo.address = "漕溪北路 1 号";
        user.createDeliveryAddress(create).execute(callback);
        String id = take(user.getLiveData().deliveryAddressCreate).addressId;

        user.queryDeliveryAddress(new Address_deliveryAddressQueryRequestModel()).execute(callback);
        // The first entry of the list is expected to be the address just created, so its id is
        // compared with the id from the create answer.
        AddressListResult.AddressListItem address = take(user.getLiveData().deliveryAddressQuery).addressInfoList.get(0);
        assertEquals(id, address.id);
        assertEquals("徐汇区", address.districtName);
    }
}
