/*
 * Robolectric tests cover the 我的收益 income screens: the income and withdrawal logs, the freeze list
 * and its log, withdrawing to a card through the pay password dialog, and the deposit and
 * withdraw-sign service calls. Each test logs in as a user named after its method and seeds the
 * stub shop or its funds directly. It then opens 我的收益 by its route and taps through to the screen
 * under test. Static helpers do the shared steps: opening screens from taps, reading laid-out list
 * rows, creating cards, reading the income balance from the stub, typing on the password keyboard
 * and reading the dialog message. Each helper waits for loaded data before a test asserts on it.
 */
package app.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.obrorio.android.core.view.recyclerview.PullRecyclerView;
import com.obrorio.android.lib.account.ui.tradedetail.account.AccountDetailActivity;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.account.interf.IAccountService;
import com.zaltefen.jalratec.service.api.account.interf.request.DepositApplyRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.DepositBeforeConsultRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.DepositQueryByDepositNoRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.UserWithdrawIndividualSignRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawApplyConsultQueryRequestModel;
import com.zaltefen.jalratec.ui.income.MyIncomeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.account.ui.freezelog.FreezeLogActivity;
import app.framework.ServiceRegistry;
import app.net.Backend;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.withdraw.WithdrawActivity;
import stubserver.Shop;
import stubserver.StubServer;

/**
 * The income account from 我的收益 (INC-04..07 with the pay password input, LIB-09) and the deposit
 * and withdraw-sign calls (API-01).
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @BeforeClass
    public static void backend() {
        // Starts the stub backend once for the class; the login for each test follows in login.
        Backend.server();
    }

    /** Each test is a user of its own, so each starts with empty accounts and no cards. */
    @Before
    public void login() {
        // The TestName rule is filled before @Before runs, so each test gets a user named after
        // its method, with empty accounts and no cards; no test sees another test's entries.
        Backend.login("wx-" + name.getMethodName());
    }

    @Rule
    public TestName name = new TestName();

    /** 我的收益 opened by its route, as the app opens it, once it shows the account. */
    static MyIncomeActivity myIncome() {
        // navigation without a context starts the activity from the application, so the started
        // intent is read from the application's shadow and then built into the real screen.
        ARouter.getInstance().build("/app/MyIncomeActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyIncomeActivity page = Robolectric.buildActivity(MyIncomeActivity.class, started).setup().get();
        // accountNo is set once the account reply arrives; the callers then tap links that need
        // it.
        Backend.await(() -> page.accountNo != null);
        return page;
    }

    /** Taps the view and builds the screen it started. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        // Fails here, before building anything, if the tap started a screen other than the one
        // asked for.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The text of a view in the n-th row of the page's list, once the list holds that many rows. */
    static String row(Activity page, int n, int viewId) {
        // PullRecyclerView wraps the RecyclerView that holds the rows.
        RecyclerView list = ((PullRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
        // Waits until row n exists; n counts from 0, so row(page, 0, id) needs only one item.
        Backend.await(() -> list.getAdapter().getItemCount() > n);
        // Without a measure and a layout, no view holder is bound and
        // findViewHolderForAdapterPosition returns null; the fixed 1080 by 1920 bounds leave room
        // for the few rows these tests read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(n).itemView.findViewById(viewId)).getText().toString();
    }

    /**
     * Creates a card straight on the stub shop and returns the id the shop gave it, found by
     * matching the card number in the bank list; it throws AssertionError with the number if no
     * listed card matches.
     */
    static String card(Shop shop, String cardNo) {
        JsonObject in = new JsonObject();
        in.addProperty("bankCode", "CMB");
        in.addProperty("cardNo", cardNo);
        // Each card is created as the default; in the partial withdrawal test, the page shows the
        // second of two such cards as the default one.
        in.addProperty("defaultSelect", "true");
        shop.withdrawBankCreate(in);
        for (com.google.gson.JsonElement c : shop.withdrawBankListQuery(new JsonObject()).getAsJsonArray("withdrawBankSimples")) {
            if (c.getAsJsonObject().get("cardNo").getAsString().equals(cardNo)) return c.getAsJsonObject().get("id").getAsString();
        }
        throw new AssertionError(cardNo);
    }

    /**
     * Reads the income account's balance from the stub shop itself, not through the app, so the
     * check waits on no screen.
     */
    static double income(Shop shop) {
        JsonObject in = new JsonObject();
        in.addProperty("userAccountType", "USER_INCOME_ACCOUNT");
        return shop.userAccountAmountQuery(in).get("amount").getAsDouble();
    }

    /** INC-04: 收入明细 lists the income account's log, newest first. */
    @Test
    public void inc04_incomeDetail() {
        Shop shop = Backend.server().shop;
        // The 2.50 out is booked after the 12.50 in, so it is row 0 of the newest-first log.
        shop.book("USER_INCOME_ACCOUNT", "I", 12.5, "推广佣金");
        shop.book("USER_INCOME_ACCOUNT", "O", 2.5, "佣金退回");
        AccountDetailActivity detail = open(myIncome(), R.id.incomeDetailTv, AccountDetailActivity.class);
        assertEquals("收入明细", detail.getToolbarTitle());
        assertEquals("佣金退回", row(detail, 0, R.id.tipTv));
        assertEquals("-2.50", row(detail, 0, R.id.moneyTv));
        assertEquals("推广佣金", row(detail, 1, R.id.tipTv));
        assertEquals("+12.50", row(detail, 1, R.id.moneyTv));
        // the only page is in: once the request is over, the list's end shows no loading spinner
        app.request.model.RequestViewModel model = new androidx.lifecycle.ViewModelProvider(detail)
                .get(com.obrorio.android.lib.account.ui.tradedetail.account.AccountDetailModel.class);
        // Waiting for STATE_FINISH makes sure the request is over before the item after the rows
        // is checked.
        Backend.await(() -> model.progressStates.getValue().first == app.request.model.RequestViewModel.STATE_FINISH);
        RecyclerView list = ((PullRecyclerView) detail.findViewById(R.id.recyclerView)).getRecyclerView();
        assertEquals("+12.50", row(detail, 1, R.id.moneyTv));
        // Position 2 is the item after the two log rows; its first child must be hidden once the
        // only page is in.
        assertEquals(View.GONE, ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(2).itemView).getChildAt(0).getVisibility());
    }

    /** INC-05: 提现记录 lists the withdrawals with card, amount, fee and state. */
    @Test
    public void inc05_withdrawRecords() {
        Shop shop = Backend.server().shop;
        shop.user().payPassword = "135790";
        // 300 in leaves room for the 200 withdrawal; the fee shown below is 0.60% of 200, which is
        // 1.20, the rate the withdraw page states.
        shop.book("USER_INCOME_ACCOUNT", "I", 300, "推广佣金");
        JsonObject apply = new JsonObject();
        apply.addProperty("amount", "200");
        apply.addProperty("withdrawBankId", card(shop, "6225000011110005"));
        apply.addProperty("payPassword", "135790");
        // The apply goes straight to the stub, so the record already exists when the page loads;
        // right after applying, its state is 处理中.
        shop.withdrawApply(apply);
        AccountDetailActivity records = open(myIncome(), R.id.drawApplyLogTv, AccountDetailActivity.class);
        // The card text is the bank's name, taken from its code, followed by the last four digits
        // of the card number.
        assertEquals("提现到招商银行(0005)", row(records, 0, R.id.tipTv));
        assertEquals("-200.00", row(records, 0, R.id.moneyTv));
        assertEquals("手续费1.20", row(records, 0, R.id.leftMoneyTv));
        assertEquals("处理中", row(records, 0, R.id.useMoneyTv));
        // a range before the withdrawal finds none
        com.obrorio.android.lib.account.ui.view.DateSelectView dates = records.findViewById(R.id.dateSelectView);
        // Both dates lie before the withdrawal, so the search must empty the list.
        dates.startView.setText("2000-01-01");
        dates.endView.setText("2000-01-02");
        dates.searchView.performClick();
        RecyclerView list = ((PullRecyclerView) records.findViewById(R.id.recyclerView)).getRecyclerView();
        Backend.await(() -> ((app.ui.recycler.EmptyQuickAdapter<?>) list.getAdapter()).getData().isEmpty());
    }

    /** INC-06: 冻结明细 lists the freezes, part released; a freeze opens the log of freezes and releases. */
    @Test
    public void inc06_freezesAndTheirLog() {
        StubServer server = Backend.server();
        // Two freezes of 30 and 20, then 5 released from the second, leave 15 of the second frozen
        // and 45 frozen in all.
        server.funds.freeze("USER_INCOME_ACCOUNT", 30, "订单佣金 A");
        String second = server.funds.freeze("USER_INCOME_ACCOUNT", 20, "订单佣金 B");
        server.funds.unfreeze("USER_INCOME_ACCOUNT", second, 5);
        MyIncomeActivity income = myIncome();
        AccountDetailActivity freezes = open(income, R.id.freezeTv, AccountDetailActivity.class);
        // The second freeze is newer, so it is row 0, showing 20 - 5 = 15 still frozen and 5
        // released.
        assertEquals("订单佣金 B", row(freezes, 0, R.id.tipTv));
        assertEquals("冻结中15.00", row(freezes, 0, R.id.moneyTv));
        assertEquals("已解冻5.00", row(freezes, 0, R.id.useMoneyTv));
        assertEquals("冻结中30.00", row(freezes, 1, R.id.moneyTv));

        RecyclerView list = ((PullRecyclerView) freezes.findViewById(R.id.recyclerView)).getRecyclerView();
        // Tapping a freeze row starts its log screen; the intent is then built into
        // FreezeLogActivity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(freezes).getNextStartedActivity();
        FreezeLogActivity log = Robolectric.buildActivity(FreezeLogActivity.class, started).setup().get();
        assertEquals("解冻", row(log, 0, R.id.useMoneyTv));
        assertEquals("5.00", row(log, 0, R.id.moneyTv));
        // leftMoneyTv shows what stays frozen after that entry: 30 + 15 = 45 after the release of
        // 5.
        assertEquals("冻结中45.00", row(log, 0, R.id.leftMoneyTv));
        // Row 2 is a freeze entry, below the release at row 0.
        assertEquals("冻结", row(log, 2, R.id.useMoneyTv));
    }

    /** Types the digits on the pay password dialog's keyboard (position 10 is 0, 11 deletes). */
    static void typePassword(String keys) {
        // The keyboard is a grid on the latest dialog, so a password dialog must be showing when
        // this is called.
        GridView keyboard = ShadowDialog.getLatestDialog().findViewById(R.id.gv_keybord);
        for (char key : keys.toCharArray()) {
            // Maps each key to its grid position: '1' to '9' go to 0 to 8, '0' goes to 10 and '<'
            // goes to 11, the delete key; for example, '2' gives 1, and "2468<" types 2, 4, 6 and
            // 8, then deletes the 8.
            int position = key == '<' ? 11 : key == '0' ? 10 : key - '1';
            // performItemClick with a null view fires the grid's item click listener for that
            // position, as a tap on the key would.
            keyboard.performItemClick(null, position, position);
        }
    }

    static String message() {
        // The reply comes asynchronously, so this waits for a showing dialog that has the message
        // view; until then getLatestDialog may be null or the password dialog.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString();
    }

    /**
     * INC-07 with LIB-09: 提现 shows what can be withdrawn and the default card; another card chosen
     * in the dialog gets part of it with the right password (a slip deleted on the keyboard): the
     * success shows, the balance falls, the record names that card.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp")
    public void inc07_withdrawPartToCard() {
        // The balance is 50 with the password set; 30 is withdrawn to the card ending 0017, which
        // leaves 20.
        Shop shop = Backend.server().shop;
        shop.user().payPassword = "246810";
        shop.book("USER_INCOME_ACCOUNT", "I", 50, "推广佣金");
        // The second card created, ending 0007, is the one the page shows as the default.
        card(shop, "6225000011110017");
        card(shop, "6225000011110007");
        MyIncomeActivity income = myIncome();
        WithdrawActivity page = open(income, R.id.toDrawApplyTv, WithdrawActivity.class);
        // available holds the withdrawable amount, here all 50 booked.
        Backend.await(() -> page.bank != null && page.available == 50);
        assertEquals("招商银行 尾号0007", page.bankView.getText().toString());
        // The limits text states a range of 1.00 to 50000.00 for each withdrawal, a 0.60% fee and
        // a minimum fee of 1.00.
        assertEquals("单笔1.00-50000.00元，手续费0.60%，最低1.00元", page.memoView.getText().toString());

        page.bankView.performClick();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Each row is built through the adapter's getView, and its background is tapped if its
        // tail text matches; the choice takes effect only once okBtn is pressed.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if ("尾号0017".equals(((TextView) row.findViewById(R.id.channelDescTv)).getText().toString())) {
                row.findViewById(R.id.rv_background).performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        assertEquals("招商银行 尾号0017", page.bankView.getText().toString());

        // 30 is within the 50 available.
        page.amountView.setText("30");
        page.findViewById(R.id.submitBtn).performClick();
        // the pay password pad spans the sheet, its keys as tall as their layout says
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.view.ViewGroup pad = ShadowDialog.getLatestDialog().findViewById(R.id.gv_keybord);
        // The keys must be at least 52dp tall, converted to pixels with the screen density.
        assertTrue(pad.getWidth() == ShadowDialog.getLatestDialog().findViewById(R.id.pwdView).getWidth()
                && pad.getChildAt(0).getHeight() >= 52 * page.getResources().getDisplayMetrics().density);
        // Types four digits and deletes the last, so three of the six digits are in.
        typePassword("2468<");
        // the cells hide the typed digits
        TextView cell = ShadowDialog.getLatestDialog().findViewById(R.id.tv_pass1);
        // Measuring builds the text layout; getLayout returns null before it.
        cell.measure(0, 0);
        assertEquals("2", cell.getText().toString());
        // The cell holds the digit as its text, but its layout shows a bullet, so the digit is
        // never displayed.
        assertEquals("\u2022", cell.getLayout().getText().toString());
        // These three digits complete the six-digit password.
        typePassword("810");
        assertEquals("提现申请已提交，请留意到账情况", message());
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.tv);
        // The message must fit inside the view's height less its padding, so that it is not cut
        // off.
        assertTrue(shown.getWidth() > 0 && shown.getLayout().getHeight() <= shown.getHeight() - shown.getTotalPaddingTop() - shown.getTotalPaddingBottom());
        // 50 - 30 = 20 on the stub, and the page shows the same amount once it reloads.
        assertEquals(20, income(shop), 0.001);
        Backend.await(() -> page.available == 20);
        // The newest withdrawal record names the chosen card, not the default one.
        JsonObject record = shop.withdrawListQuery(new JsonObject()).getAsJsonArray("withdrawClientSimples").get(0).getAsJsonObject();
        assertEquals(30, record.get("amount").getAsDouble(), 0.001);
        assertEquals("6225000011110017", record.get("cardNo").getAsString());
    }

    /** INC-07: a card chosen and then deleted (from the bank cards screen) gives way to the default card on return. */
    @Test
    public void inc07_deletedChosenCardFallsBackToTheDefault() {
        Shop shop = Backend.server().shop;
        // The first card's id is kept so that it can be deleted after it is chosen; the second
        // card is the default.
        String chosen = card(shop, "6225000011110019");
        card(shop, "6225000011110009");
        MyIncomeActivity income = myIncome();
        income.findViewById(R.id.toDrawApplyTv).performClick();
        org.robolectric.android.controller.ActivityController<WithdrawActivity> screen =
                Robolectric.buildActivity(WithdrawActivity.class, shadowOf(income).getNextStartedActivity()).setup();
        WithdrawActivity page = screen.get();
        Backend.await(() -> page.bank != null);
        page.bankView.performClick();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if ("尾号0019".equals(((TextView) row.findViewById(R.id.channelDescTv)).getText().toString())) {
                row.findViewById(R.id.rv_background).performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        assertEquals("招商银行 尾号0019", page.bankView.getText().toString());

        // The deletion happens while the page is paused; on resume the page must load its cards
        // again, as the wait below checks.
        screen.pause();
        JsonObject delete = new JsonObject();
        delete.addProperty("id", chosen);
        shop.withdrawBankDelete(delete);
        screen.resume();
        // One card remains and the chosen one is gone, so the page falls back to the default card.
        Backend.await(() -> page.banks.size() == 1);
        assertEquals("招商银行 尾号0009", page.bankView.getText().toString());
    }

    /** INC-07 refused: a wrong pay password, and an amount over the balance, show the server's reason; the balance stays. */
    @Test
    public void inc07_wrongPasswordAndOverBalanceRefused() {
        Shop shop = Backend.server().shop;
        shop.user().payPassword = "112233";
        shop.book("USER_INCOME_ACCOUNT", "I", 20, "推广佣金");
        card(shop, "6225000011110008");
        WithdrawActivity page = open(myIncome(), R.id.toDrawApplyTv, WithdrawActivity.class);
        Backend.await(() -> page.bank != null);

        // 1 is a valid amount, so only the password, which differs from the set one in its last
        // digit, makes the server refuse.
        page.amountView.setText("1");
        page.findViewById(R.id.submitBtn).performClick();
        typePassword("112234");
        assertEquals("支付密码错误", message());
        // Closes the message with its okBtn before the second try.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();

        // 21 is one over the 20 balance, with the right password this time.
        page.amountView.setText("21");
        page.findViewById(R.id.submitBtn).performClick();
        typePassword("112233");
        assertEquals("账户余额不足", message());
        // Neither refused apply took anything from the 20.
        assertEquals(20, income(shop), 0.001);
    }

    /** Hears nothing: the results are taken from the service's holder; a failure keeps its answer. */
    static class Heard implements ApiCallback {
        JSONObject error;

        public void onApiRequestFinish(int stateCode) {
        }

        public void onApiResponseFalse(ApiResponseFalseModel model) {
            error = model.response;
        }

        public void onValidateError(ApiValidateErrorModel model) {
        }
    }

    /** API-01: the deposit offers its amounts, a deposit waits to be paid, an unknown one is not found; signing shows in the withdraw consult. */
    @Test
    public void api01_depositAndWithdrawSign() throws Exception {
        // Takes the account service from the registry and creates a fresh instance, whose live
        // data the test reads; the callback only hears failures.
        IAccountService service = ((IAccountService) ServiceRegistry.getInstance().getService(IAccountService.class.getName())).create();
        Heard heard = new Heard();
        service.withDepositBeforeConsultRequest(new DepositBeforeConsultRequestModel()).execute(heard);
        // The consult offers three deposit amounts.
        assertEquals(3, Backend.take(service.getLiveData().depositAmountList).depositAmounts.size());

        DepositApplyRequestModel apply = new DepositApplyRequestModel();
        apply.depositAmount = "100";
        apply.handlerType = "WECHAT_APP";
        service.withDepositApplyRequest(apply).execute(heard);
        DepositQueryByDepositNoRequestModel query = new DepositQueryByDepositNoRequestModel();
        // The deposit number from the apply reply is queried back; a new deposit is still WAIT_PAY
        // for 100.
        query.depositNo = Backend.take(service.getLiveData().depositPayment).depositNo;
        service.withDepositQueryByDepositNoRequest(query).execute(heard);
        app.fund.account.model.DepositStatus status = Backend.take(service.getLiveData().depositStatus);
        assertEquals("WAIT_PAY", status.depositStatus);
        assertEquals(100, status.totalAmount, 0.001);
        // An unknown deposit number gets a false reply, which Heard stores; its message sits under
        // error.message in the response body.
        query.depositNo = "D404";
        service.withDepositQueryByDepositNoRequest(query).execute(heard);
        Backend.await(() -> heard.error != null);
        assertEquals("充值记录不存在", heard.error.getJSONObject("error").getString("message"));

        // Signs first and then runs the consult, whose withdrawInfo must report hasSign as true.
        service.withUserWithdrawIndividualSignRequest(new UserWithdrawIndividualSignRequestModel()).execute(heard);
        Backend.take(service.getLiveData().withdrawConfig);
        service.withWithdrawApplyConsultQueryRequest(new WithdrawApplyConsultQueryRequestModel()).execute(heard);
        assertTrue(Backend.take(service.getLiveData().withdrawInfo).hasSign);
    }
}
