/*
 * Robolectric tests drive the coupon balance, coupon log, withdrawal, inviter, fan notice and
 * predicted income screens against the in-process stub backend. Each test seeds data straight into
 * the stub shop and then checks what the pages render. All tests run as the one user logged in
 * before the class, so entries booked by one test stay on that user's accounts for the others.
 * Pages load asynchronously, so each check on loaded data first waits through Backend.await or
 * Backend.take. List rows are measured and laid out by hand so that their view holders exist.
 */
package app.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrorio.android.lib.account.ui.view.DateSelectView;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.coupon.MyCouponDetailActivity;
import com.zaltefen.jalratec.ui.coupon.MyCouponIncomeActivity;
import com.zaltefen.jalratec.ui.fans.PublishNoticeActivity;
import com.zaltefen.jalratec.ui.income.predict.PredictIncomeActivity;
import com.zaltefen.jalratec.ui.fans.invite.MyInviterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.account.coupon.AccountPresenter;
import app.net.Backend;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawApplyRequestModel;
import stubserver.Shop;

/** Red packets (coupon balance) and the income account. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    @BeforeClass
    public static void backend() {
        // Logs in once for the whole class, not once per test, so the shop's accounts, fans and
        // commissions persist between tests; this is why the predicted income test clears the
        // commissions first.
        Backend.login("wx-buyer");
    }

    /** CP-01 then CP-02: the balance (with a new user's red packet) shows; 明细 opens the log of that account, newest first. */
    @Test
    public void cp01_02_couponBalanceThenDetail() {
        Shop shop = Backend.server().shop;
        // The balance asserted below is 30.50: the 20.00 the account already held, plus this 12.50
        // in, minus the 2.00 out on the next line.
        shop.book("USER_BALANCE_ACCOUNT", "I", 12.5, "邀请奖励");
        shop.book("USER_BALANCE_ACCOUNT", "O", 2, "下单抵扣");
        MyCouponIncomeActivity balance = Robolectric.buildActivity(MyCouponIncomeActivity.class).setup().get();
        // accountNo is set once the balance reply arrives; before then the view does not yet hold
        // the server's amount.
        Backend.await(() -> balance.accountNo != null);
        assertEquals("30.50", balance.allIncomeView.getText().toString());

        // Opening the detail needs the accountNo fetched above, as the next test shows; the
        // started intent is then built into the detail screen.
        balance.couponDetailView.performClick();
        Intent next = shadowOf(balance).getNextStartedActivity();
        MyCouponDetailActivity detail = Robolectric.buildActivity(MyCouponDetailActivity.class, next).setup().get();
        RecyclerView list = ((com.obrorio.android.core.view.recyclerview.PullRecyclerView) detail.findViewById(R.id.recyclerView)).getRecyclerView();
        Backend.await(() -> list.getAdapter().getItemCount() >= 2);
        // A RecyclerView binds no view holders until it is measured and laid out; without these
        // two calls findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView money = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.moneyTv);
        // Row 0 is the 2.00 spent, booked after the 12.50, because the log lists entries newest
        // first.
        assertEquals("-2.00", money.getText().toString());

        // a range before any entry finds none
        DateSelectView dates = detail.findViewById(R.id.dateSelectView);
        // Both dates fall before any entry booked by these tests, so the search must come back
        // with no entries.
        dates.startView.setText("2000-01-01");
        dates.endView.setText("2000-01-02");
        dates.searchView.performClick();
        // Waits on the adapter's data list rather than its item count, so that only the data rows
        // are counted.
        Backend.await(() -> ((app.ui.recycler.EmptyQuickAdapter<?>) list.getAdapter()).getData().isEmpty());
    }

    /** A tap on the red-packet detail before the balance has come opens nothing; once it has come, the detail opens. */
    @Test
    public void couponDetailTappedBeforeTheBalance_waitsForIt() {
        MyCouponIncomeActivity balance;
        // The page is built and tapped while this thread holds the shop's monitor; the assertion
        // after the block expects that the tap came before the balance reply, so no screen was
        // started.
        synchronized (Backend.server().shop) {
            balance = Robolectric.buildActivity(MyCouponIncomeActivity.class).setup().get();
            balance.couponDetailView.performClick();
        }
        assertEquals(null, shadowOf(balance).getNextStartedActivity());
        // Once accountNo is set, the same view must start MyCouponDetailActivity, so the first tap
        // did not disable it.
        Backend.await(() -> balance.accountNo != null);
        balance.couponDetailView.performClick();
        assertEquals(MyCouponDetailActivity.class.getName(), shadowOf(balance).getNextStartedActivity().getComponent().getClassName());
    }

    /** A withdrawal over the income balance is refused and the page shows why; the balance stays. */
    @Test
    public void withdrawOverBalance_refused() {
        Shop shop = Backend.server().shop;
        // 5.00 goes into the income account; the withdrawals asked below are 6, which is over it,
        // and then 3, which is within it.
        shop.book("USER_INCOME_ACCOUNT", "I", 5, "佣金");
        // The pay password set on the stub user is the one that each apply must send.
        shop.user().payPassword = "123456";
        MyCouponIncomeActivity page = Robolectric.buildActivity(MyCouponIncomeActivity.class).setup().get();
        AccountPresenter presenter = ViewModelProviders.of(page).get(AccountPresenter.class);
        com.zaltefen.jalratec.service.api.account.interf.request.WithdrawBankCreateRequestModel card =
                new com.zaltefen.jalratec.service.api.account.interf.request.WithdrawBankCreateRequestModel();
        card.cardNo = "6222 0000 1111 2222";
        card.bankCode = "ICBC";
        // The card is created through the app's account service; taking withdrawStatus waits for
        // that reply before the list query, so the list already holds the card.
        presenter.accountService.withWithdrawBankCreateRequest(card).execute(presenter);
        Backend.take(presenter.accountService.getLiveData().withdrawStatus);
        presenter.accountService.withWithdrawBankListQueryRequest(
                new com.zaltefen.jalratec.service.api.account.interf.request.WithdrawBankListQueryRequestModel()).execute(presenter);
        // The id of the first listed card is the withdrawBankId that each apply needs.
        String cardId = Backend.take(presenter.accountService.getLiveData().withdrawBankList).withdrawBankSimples.get(0).id;

        WithdrawApplyRequestModel apply = new WithdrawApplyRequestModel();
        apply.amount = "6";
        apply.withdrawBankId = cardId;
        apply.payPassword = "123456";
        presenter.accountService.withWithdrawApplyRequest(apply).execute(presenter);
        // 6 is over the 5.00 balance, so the server refuses the apply and the page shows its
        // reason as a toast.
        Backend.await(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The same request object is reused, with only the amount changed.
        apply.amount = "3";
        presenter.accountService.withWithdrawApplyRequest(apply).execute(presenter);
        // Taking withdrawLimit waits for the reply to the 3.00 apply before the balance is
        // queried.
        Backend.take(presenter.accountService.getLiveData().withdrawLimit);
        presenter.accountService.withUserAccountAmountQueryRequest(amount("USER_INCOME_ACCOUNT")).execute(presenter);
        // 5.00 - 3.00 = 2.00 is left; the refused 6.00 took nothing.
        assertEquals(2.0, Backend.take(presenter.accountService.getLiveData().accountBalance).amount, 0.001);
    }

    /** FANS-06: the inviter shows with name and invite time; with none, the empty view shows instead. */
    @Test
    public void fans06_myInviter() {
        Shop shop = Backend.server().shop;
        // With no inviter, the page shows the empty view and hides the user block.
        shop.user().inviter = null;
        MyInviterActivity none = Robolectric.buildActivity(MyInviterActivity.class).setup().get();
        Backend.await(() -> none.findViewById(R.id.recordEmptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.user_info_ll).getVisibility());

        // The inviter is a plain JSON object carrying the fields the page reads: proxyName for the
        // name and gmtCreate for the invite time.
        shop.user().inviter = new com.google.gson.JsonObject();
        shop.user().inviter.addProperty("proxyName", "老王");
        shop.user().inviter.addProperty("gmtCreate", "2026-01-02 10:00:00");
        // A new page is built, since the first one has already loaded the empty answer.
        MyInviterActivity page = Robolectric.buildActivity(MyInviterActivity.class).setup().get();
        TextView name = page.findViewById(R.id.user_name_tv);
        Backend.await(() -> "老王".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.user_info_ll).getVisibility());
        assertEquals("邀请时间：2026-01-02 10:00:00", ((TextView) page.findViewById(R.id.time_tv)).getText().toString());
    }

    /** FANS-05: opened by its route for all fans, an empty notice can't be sent; a sent one reaches every fan. */
    @Test
    public void fans05_publishNoticeToAllFans() {
        Shop shop = Backend.server().shop;
        shop.fan("f1", "小红");
        shop.fan("f2", "小明");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The route with isAllSelect set to true opens the notice page for all fans; navigation on
        // the application starts it, so the intent is read from the application's shadow.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/PublishNoticeActivity")
                .withBoolean("isAllSelect", true).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PublishNoticeActivity page = Robolectric.buildActivity(PublishNoticeActivity.class, intent).setup().get();
        TextView ok = page.findViewById(R.id.okBtn);
        TextView memo = page.findViewById(R.id.memo_et);
        // The send button stays disabled while the memo is empty and while it holds only spaces.
        assertEquals(false, ok.isEnabled());
        memo.setText("  ");
        assertEquals(false, ok.isEnabled());
        memo.setText("上新了");
        ok.performClick();
        Backend.await(page::isFinishing);
        assertEquals("通知成功~", ShadowToast.getTextOfLatestToast());
        // The newest notice on the user carries the ids of both fans seeded above.
        assertEquals(2, shop.user().notices.get(shop.user().notices.size() - 1).getAsJsonArray("userIds").size());
    }

    /** INC-02: the predicted total and the commission log; a date range narrows the log, not the total. */
    @Test
    public void inc02_predictedIncomeByDate() {
        Shop shop = Backend.server().shop;
        // The user is shared by the whole class, so clearing the commissions leaves only the two
        // booked below.
        shop.user().commissions.clear();
        shop.commission("o1", "PAID", 8, "推广佣金", "2026-03-01 10:00:00");
        shop.commission("o2", "REFUND", 3, "退款扣回", "2026-03-05 10:00:00");
        PredictIncomeActivity page = Robolectric.buildActivity(PredictIncomeActivity.class).setup().get();
        TextView total = page.findViewById(R.id.allMoneyTv);
        RecyclerView list = ((com.obrorio.android.core.view.recyclerview.PullRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
        Backend.await(() -> list.getAdapter().getItemCount() >= 2);
        // The total is 8 paid less 3 refunded, which is 5.0.
        assertEquals("5.0", total.getText().toString());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row 0 is the refund, because it is the later of the two commissions.
        assertEquals("-3.00", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.moneyTv)).getText().toString());

        DateSelectView dates = page.findViewById(R.id.dateSelectView);
        // The range covers only the first commission, so the list narrows to one row, while the
        // total does not follow the range and stays 5.0.
        dates.startView.setText("2026-03-01");
        dates.endView.setText("2026-03-02");
        dates.searchView.performClick();
        Backend.await(() -> ((app.ui.recycler.EmptyQuickAdapter<?>) list.getAdapter()).getData().size() == 1);
        assertEquals("5.0", total.getText().toString());
    }

    /**
     * Builds the balance query for one account type; the withdrawal test uses it for the income
     * account.
     */
    private static com.zaltefen.jalratec.service.api.account.interf.request.UserAccountAmountQueryRequestModel amount(String type) {
        com.zaltefen.jalratec.service.api.account.interf.request.UserAccountAmountQueryRequestModel m =
                new com.zaltefen.jalratec.service.api.account.interf.request.UserAccountAmountQueryRequestModel();
        m.userAccountType = type;
        return m;
    }
}
