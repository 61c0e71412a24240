/*
 * Checks the return-shipping form reached from the after-sale detail screen, reusing the photo
 * helpers of PublishEvaluateTest. acceptedReturn sets up a return the seller has accepted and
 * opens its detail, and openForm taps the shipping button and returns the form's intent.
 * chooseCompany picks from the company dialog, and submit hands the form's result back to the
 * detail. Each test then checks what the detail shows after that result.
 */
package app.aftersale;

import static app.aftersale.PublishEvaluateTest.callback;
import static app.aftersale.PublishEvaluateTest.photo;
import static app.aftersale.PublishEvaluateTest.pick;
import static app.aftersale.PublishEvaluateTest.uploaded;
import static app.net.Backend.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.order.impl.OrderServiceImpl;
import com.zaltefen.jalratec.service.api.order.interf.IOrderService;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsApplyRequestModel;
import com.zaltefen.jalratec.ui.aftersale.AftersaleDetailActivity;
import com.zaltefen.jalratec.ui.aftersale.WriteExpressActivity;
import com.zaltefen.jalratec.widget.selectimg.SelectorPhotoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.net.Backend;
import app.order.api.model.OrderDetail;

/** AS-08 from the after-sale detail: the return shipping with company, number and a voucher photo. */
@RunWith(RobolectricTestRunner.class)
public class WriteExpressTest {

    @BeforeClass
    public static void backend() {
        // A separate account, so these orders do not mix with the review tests' orders.
        Backend.login("wx-express");
    }

    /** A return of goods the seller accepted, its detail screen opened by its route. */
    static AftersaleDetailActivity acceptedReturn() {
        IOrderService orders = new OrderServiceImpl().newOrder();
        // The order is placed in the WAIT_RECEIVE state before the return is applied for.
        OrderDetail order = AftersaleEvaluateTest.order(orders, callback, "WAIT_RECEIVE");
        OrderReturnsApplyRequestModel apply = new OrderReturnsApplyRequestModel();
        apply.orderNo = order.orderNo;
        apply.orderGoodsLinkId = order.orderGoodsSnapshotSimpleClients.get(0).orderGoodsLinkId;
        // A refund with goods sent back; once the seller confirms it, the detail offers the
        // shipping form.
        apply.returnsType = "REFUND_AND_RETURN";
        apply.refundAmount = 29.9;
        orders.orderReturnsApply(apply).execute(callback);
        // The returns number comes from the apply call's live data, and the server then marks that
        // return accepted.
        Backend.server().shop.sellerConfirmsReturn(take(orders.getLiveData().returnsNoInfo).returnsNo);
        // Opens the detail by its route with the order number and goods link; the router starts it
        // through the application, so the intent is read from the application's shadow.
        ARouter.getInstance().build("/app/AftersaleDetailActivity").withString("orderNo", order.orderNo)
                .withString("orderGoodsLinkId", apply.orderGoodsLinkId).navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(AftersaleDetailActivity.class, started).setup().get();
    }

    /** Taps the detail's shipping button and gives the form it opens for its result. */
    static Intent openForm(AftersaleDetailActivity detail, String button) {
        TextView express = detail.findViewById(R.id.tv_write_express);
        // The label tells which form the button opens, a first fill or an edit; waiting for the
        // label also lets the detail finish loading.
        Backend.await(() -> express.isShown() && button.contentEquals(express.getText()));
        express.performClick();
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(WriteExpressActivity.class.getName(), form.getComponent().getClassName());
        return form;
    }

    static void chooseCompany(WriteExpressActivity form, int index) {
        // The chooser gets its listener only once it is ready, so wait for that before tapping.
        Backend.await(() -> form.findViewById(R.id.tv_select_express).hasOnClickListeners());
        form.findViewById(R.id.tv_select_express).performClick();
        // The company list sits in the most recently shown dialog, and its rows load later, so
        // wait until the requested index exists.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() > index);
        list.getChildAt(index).performClick();
    }

    /** The form's result goes back to the detail, which shows what was saved. */
    static void submit(AftersaleDetailActivity detail, Intent asked, WriteExpressActivity form) {
        form.findViewById(R.id.tv_submit).performClick();
        // The form finishes only after the server accepts the shipping, so its result is final
        // only then.
        Backend.await(form::isFinishing);
        // Separately built activities are not linked, so the form's result code and intent are
        // delivered to the detail together with the original request.
        shadowOf(detail).receiveResult(asked, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void as08_fillReturnShippingWithCompanyNumberAndPhoto_detailShowsIt() throws IOException {
        AftersaleDetailActivity detail = acceptedReturn();
        Intent asked = openForm(detail, "填写退货物流");
        WriteExpressActivity form = Robolectric.buildActivity(WriteExpressActivity.class, asked).setup().get();
        // Index 1 of the company list; the detail later shows that company's name, a space and the
        // number.
        chooseCompany(form, 1);
        ((EditText) form.findViewById(R.id.et_express_num)).setText("ZT2024001");
        SelectorPhotoView grid = form.findViewById(R.id.selectPhotoView);
        pick(form, grid, photo(4000));
        Backend.await(() -> uploaded(grid, 1));
        submit(detail, asked, form);

        TextView shipping = detail.findViewById(R.id.tv_return_logistics);
        Backend.await(() -> "中通快递 ZT2024001".contentEquals(shipping.getText()));
        // After shipping, the status text changes to the state of waiting for the seller to
        // receive.
        assertEquals("待卖家收货", ((TextView) detail.findViewById(R.id.tv_aftersale_status)).getText().toString());
        LinearLayout photos = detail.findViewById(R.id.ll_voucher_images);
        assertEquals(1, photos.getChildCount());
        // Each voucher image's content description is its URL, which ends in images/ and the id
        // the grid received.
        assertTrue(photos.getChildAt(0).getContentDescription().toString().endsWith("images/" + grid.getImageBean().get(0).extra));
    }

    /**
     * Submit waits for a company and a number; a photo the server refuses after a good one leaves only
     * the good one in the grid, with the error shown; changing the shipping sends the edit and the
     * detail shows the new number and the good photo.
     */
    @Test
    public void as08_submitRulesRefusedPhotoAndEdit() throws IOException {
        AftersaleDetailActivity detail = acceptedReturn();
        Intent asked = openForm(detail, "填写退货物流");
        WriteExpressActivity form = Robolectric.buildActivity(WriteExpressActivity.class, asked).setup().get();
        View submit = form.findViewById(R.id.tv_submit);
        EditText number = form.findViewById(R.id.et_express_num);
        number.setText("SF1");
        // Submit needs both a company and a number: a number alone leaves it disabled, adding a
        // company enables it, and clearing the number disables it again.
        assertFalse(submit.isEnabled());
        chooseCompany(form, 0);
        assertTrue(submit.isEnabled());
        number.setText("");
        assertFalse(submit.isEnabled());
        number.setText("SF1");
        submit(detail, asked, form);
        TextView shipping = detail.findViewById(R.id.tv_return_logistics);
        Backend.await(() -> "顺丰速运 SF1".contentEquals(shipping.getText()));

        Intent edit = openForm(detail, "修改物流");
        // The second open passes isEdit true, so the same form sends an edit.
        assertTrue(edit.getBooleanExtra("isEdit", false));
        WriteExpressActivity change = Robolectric.buildActivity(WriteExpressActivity.class, edit).setup().get();
        SelectorPhotoView grid = change.findViewById(R.id.selectPhotoView);
        pick(change, grid, photo(4000));
        Backend.await(() -> uploaded(grid, 1));
        // An empty file after a good one: its upload fails, a toast reports it, and the grid keeps
        // only the good photo with its id.
        pick(change, grid, photo(0));
        Backend.await(() -> "图片上传失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(uploaded(grid, 1));
        chooseCompany(change, 2);
        ((EditText) change.findViewById(R.id.et_express_num)).setText("YT9");
        submit(detail, edit, change);
        Backend.await(() -> "圆通速递 YT9".contentEquals(shipping.getText()));
        // After the edit, the detail shows exactly one voucher photo.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_voucher_images)).getChildCount());
    }
}
