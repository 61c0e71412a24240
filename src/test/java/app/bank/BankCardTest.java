/*
 * Robolectric tests that drive the bank card and income screens against a stub backend. Cards are
 * seeded or removed directly through the `Shop` stub. Each screen is built from the intent the
 * previous screen started. Results are checked both on screen and in the stub's data. The class
 * logs in once, and `noCards` empties the card list before every test because all tests share that
 * backend. `Backend.await` is used wherever a screen waits on an asynchronous answer. `laidOut`
 * must run before reading any row, since unlaid rows have no view holder.
 */
package app.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obrorio.android.lib.account.ui.bankcard.ui.activity.BankCardListActivity;
import com.zaltefen.jalratec.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obrorio.android.lib.account.ui.bankcard.ui.activity.BankCardActivity;
import com.obrorio.android.lib.account.ui.bankcard.ui.activity.BranchListActivity;
import com.obrorio.android.lib.account.ui.bankcard.ui.activity.SubmitBranchActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.net.Backend;
import app.treeselect.BottomListDialog;
import app.treeselect.TreeSelectDialog;
import app.ui.list2.BranchAdapter;
import stubserver.Shop;

/** Bank cards for withdrawals (BANK) and the withdrawal itself (INC-07). */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @BeforeClass
    public static void backend() {
        // One login for the whole class, so every test acts as the same user against the same stub
        // data.
        Backend.login("wx-buyer");
    }

    /** Each test starts with no cards (the tests of this class share one backend). */
    @org.junit.Before
    public void noCards() {
        Shop shop = Backend.server().shop;
        // Deletes each listed card by its id. Without this, cards left by an earlier test would
        // change the row counts and positions that later waits expect, such as the `== 2` waits.
        for (com.google.gson.JsonElement c : shop.withdrawBankListQuery(new JsonObject()).getAsJsonArray("withdrawBankSimples")) {
            JsonObject id = new JsonObject();
            id.addProperty("id", c.getAsJsonObject().get("id").getAsString());
            shop.withdrawBankDelete(id);
        }
    }

    /**
     * Creates a card with only a bank code and a number, then re-reads the list and returns its
     * last entry, taken to be the card just created.
     */
    static JsonObject card(Shop shop, String bankCode, String cardNo) {
        JsonObject in = new JsonObject();
        in.addProperty("bankCode", bankCode);
        in.addProperty("cardNo", cardNo);
        shop.withdrawBankCreate(in);
        JsonObject list = shop.withdrawBankListQuery(new JsonObject());
        // `bank01` reads `defaultSelect` from this returned object after a tap on screen, so that
        // assertion holds only if the entry reflects the stub's later state.
        return list.getAsJsonArray("withdrawBankSimples").get(list.getAsJsonArray("withdrawBankSimples").size() - 1).getAsJsonObject();
    }

    /**
     * Measures with 0, 0 (an unspecified spec of size 0) and then lays the list out at 1080x1920.
     * Until then RecyclerView has bound no rows and `findViewHolderForAdapterPosition` returns
     * null.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** BANK-01: the cards list with the first as default; tapping 设为默认 on the second moves the default there. */
    @Test
    public void bank01_listAndSetDefault() {
        Shop shop = Backend.server().shop;
        card(shop, "ICBC", "6222000011112222");
        JsonObject second = card(shop, "CMB", "6225000033334444");
        // `setup()` takes the activity through create, start and resume, so its first load request
        // is sent here.
        BankCardListActivity page = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.bankCardRv);
        // Layout waits until both cards have arrived, otherwise position 1 would have no holder.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        laidOut(list);
        // Row 1 is the CMB card, assuming the list keeps creation order.
        View row2 = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row2.findViewById(R.id.set_default_account_txt).getVisibility());
        assertEquals("设为默认", ((TextView) row2.findViewById(R.id.set_default_account_txt)).getText().toString());
        // No card was marked as default, so the first card created is expected to be shown as the
        // default.
        assertEquals("默认账户", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.default_account_txt)).getText().toString());

        // The wait below watches the same row view, which switches from the set-default label to
        // the default label once the server answers.
        row2.findViewById(R.id.set_default_account_txt).performClick();
        Backend.await(() -> row2.findViewById(R.id.default_account_txt).getVisibility() == View.VISIBLE);
        assertTrue(second.get("defaultSelect").getAsBoolean());
        // Lays out again so rows rebound after the data change show their new state before row 0
        // is checked.
        laidOut(list);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.default_account_txt).getVisibility());
    }

    /** Picks the n-th row of the area dialog's last shown tab. */
    static void pickArea(TreeSelectDialog dialog, int tab, int n) {
        // Waits until the dialog has at least `tab + 1` tabs, that tab has an adapter, and it
        // holds more than `n` rows. For example, `pickArea(areas, 1, 0)` waits for the city tab,
        // which only appears after a province pick.
        Backend.await(() -> dialog.tabs.size() > tab && dialog.tabs.get(tab).adapter != null
                && dialog.tabs.get(tab).adapter.getItemCount() > n);
        // The tab's recycler is laid out first so row `n` has a holder to click.
        laidOut(dialog.tabs.get(tab).recycler).findViewHolderForAdapterPosition(n).itemView.performClick();
    }

    /** BANK-02 with BANK-03: from the list's 添加, a card with bank, city and a branch picked from the branch list is added. */
    @Test
    public void bank02_03_addCardWithBranch() {
        // `noCards` left the list empty, so the card added here is the only one, read back at
        // index 0 below.
        Shop shop = Backend.server().shop;
        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        // Robolectric records the started activity instead of opening it, so the next page is
        // built from the recorded intent.
        list.findViewById(R.id.addBankTv).performClick();
        Intent add = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        BankCardActivity page = Robolectric.buildActivity(BankCardActivity.class, add).setup().get();
        ((EditText) page.findViewById(R.id.idCardEdt)).setText("6222000055556666");

        // The bank dialog's listener is called directly with index 1, which is expected to be
        // 招商银行.
        page.findViewById(R.id.bankSelectTv).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof BottomListDialog);
        ((BottomListDialog) ShadowDialog.getLatestDialog()).listener.onItemSelected(1);
        assertEquals("招商银行", ((TextView) page.findViewById(R.id.bankSelectTv)).getText().toString());

        // The area label shows the province and the city joined by a space.
        page.findViewById(R.id.provinceNameTv).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof TreeSelectDialog);
        TreeSelectDialog areas = (TreeSelectDialog) ShadowDialog.getLatestDialog();
        pickArea(areas, 0, 1); // 上海市 (provinces sorted by code: 北京市, 上海市)
        pickArea(areas, 1, 0); // its city
        TextView area = page.findViewById(R.id.provinceNameTv);
        assertEquals("上海市 上海市", area.getText().toString());
        // opened again it starts over on the province tab; after a pick the city tab shown is the one marked
        area.performClick();
        // Tapping the label again reopens the same dialog instance, so the wait is on `isShowing`.
        Backend.await(areas::isShowing);
        pickArea(areas, 0, 1);
        // After a province pick the city tab's label appears and is coloured `main_red`, while the
        // province tab's label has another colour.
        Backend.await(() -> areas.tabs.get(1).label.getVisibility() == View.VISIBLE);
        int marked = page.getColor(R.color.main_red);
        assertEquals(marked, areas.tabs.get(1).label.getCurrentTextColor());
        assertTrue(marked != areas.tabs.get(0).label.getCurrentTextColor());
        pickArea(areas, 1, 0);
        assertEquals("上海市 上海市", area.getText().toString());

        View branch = page.findViewById(R.id.branchNameTv);
        // The branch row has to be shown with a real size once a city is chosen; otherwise it
        // could not be tapped.
        assertTrue(branch.isShown() && branch.getWidth() > 0 && branch.getHeight() > 0);
        branch.performClick();
        Intent pick = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        BranchListActivity branches = Robolectric.buildActivity(BranchListActivity.class, pick).setup().get();
        RecyclerView rows = branches.findViewById(R.id.branchRv);
        // The stub holds exactly one branch for this bank and city.
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
        ((BranchAdapter) rows.getAdapter()).selectPosition(0);
        // Confirming the branch list fills the branch name on the card page that opened it.
        branches.findViewById(R.id.confirmBtn).performClick();
        assertEquals("招商银行上海市支行", ((TextView) page.findViewById(R.id.branchNameTv)).getText().toString());

        page.findViewById(R.id.submitBtn).performClick();
        // Submitting finishes the page once the server accepts, and a toast reports the success.
        Backend.await(page::isFinishing);
        assertEquals("银行卡添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject card = shop.withdrawBankListQuery(new JsonObject()).getAsJsonArray("withdrawBankSimples").get(0).getAsJsonObject();
        assertEquals("招商银行上海市支行", card.get("bankSubBranchName").getAsString());
        assertEquals("6222000055556666", card.get("cardNo").getAsString());
    }

    /** BANK-04 then BANK-05: 管理 shows the card; 修改 keeps the branch and makes it the default; 删除 after confirming removes it. */
    @Test
    public void bank04_05_detailModifyDelete() {
        Shop shop = Backend.server().shop;
        // The first card has no branch. The second card below gets one, so only it shows a branch
        // name in the detail.
        card(shop, "ICBC", "6222000077778888");
        JsonObject in = new JsonObject();
        in.addProperty("bankCode", "CCB");
        in.addProperty("cardNo", "6227000099990000");
        // Uses the first branch the stub lists for CCB in province 110000 as the new card's
        // branch.
        in.addProperty("bankSubbranchId", shop.bankSubBranchQuery(branchQuery("CCB", "110000")).getAsJsonArray("bankSubbranchClientSimples").get(0).getAsJsonObject().get("id").getAsString());
        shop.withdrawBankCreate(in);
        // Index 1 is the CCB card, the second one created.
        JsonObject ccb = shop.withdrawBankListQuery(new JsonObject()).getAsJsonArray("withdrawBankSimples").get(1).getAsJsonObject();

        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.bankCardRv);
        Backend.await(() -> rows.getAdapter().getItemCount() == 2);
        // Tapping `card_linear_lay` on a row opens that card's detail page.
        laidOut(rows).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_linear_lay).performClick();
        com.obrorio.android.lib.account.ui.bankcard.ui.activity.BankCardDetailActivity detail = Robolectric.buildActivity(
                com.obrorio.android.lib.account.ui.bankcard.ui.activity.BankCardDetailActivity.class,
                org.robolectric.Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("6227000099990000", ((TextView) detail.findViewById(R.id.cardNoTv)).getText().toString());
        // the list's card shows the branch name already; the detail's own answer (with the branch id) must be in before the tap
        Backend.await(() -> new androidx.lifecycle.ViewModelProvider(detail).get(com.lib.withdraw.viewmodel.BankCardDetailViewModel.class)
                .liveData().withdrawBankDetail.getValue() != null);
        assertEquals("中国建设银行北京市支行", ((TextView) detail.findViewById(R.id.branchNameTv)).getText().toString());

        // The modify page is `BankCardActivity`, opened from the detail page's intent. Turning on
        // `toggleBtn` asks for the card to become the default.
        detail.findViewById(R.id.updateBankCardBtn).performClick();
        BankCardActivity modify = Robolectric.buildActivity(BankCardActivity.class,
                org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        ((androidx.appcompat.widget.SwitchCompat) modify.findViewById(R.id.toggleBtn)).setChecked(true);
        modify.findViewById(R.id.submitBtn).performClick();
        Backend.await(modify::isFinishing);
        assertEquals("银行卡修改成功", ShadowToast.getTextOfLatestToast());
        // Reads from the `ccb` entry fetched before the screens opened, so this relies on that
        // entry reflecting the later change.
        assertTrue(ccb.get("defaultSelect").getAsBoolean());
        assertEquals("中国建设银行北京市支行", ccb.get("bankSubBranchName").getAsString());

        // Delete first shows a confirm dialog, and its `okBtn` confirms the deletion.
        detail.findViewById(R.id.deleteBankCardBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        Backend.await(detail::isFinishing);
        // Only the ICBC card remains.
        assertEquals(1, shop.withdrawBankListQuery(new JsonObject()).getAsJsonArray("withdrawBankSimples").size());
    }

    /** BANK-04: in 修改, another city clears the branch, so 确定 asks for a branch of that city instead of keeping the old one. */
    @Test
    public void bank04_modifyInAnotherCityAsksForItsBranch() {
        Shop shop = Backend.server().shop;
        JsonObject in = new JsonObject();
        in.addProperty("bankCode", "CCB");
        in.addProperty("cardNo", "6227000012120000");
        // The card starts with a branch in province 110000, so picking 上海市 below moves it to
        // another city.
        in.addProperty("bankSubbranchId", shop.bankSubBranchQuery(branchQuery("CCB", "110000")).getAsJsonArray("bankSubbranchClientSimples").get(0).getAsJsonObject().get("id").getAsString());
        shop.withdrawBankCreate(in);
        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.bankCardRv);
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
        laidOut(rows).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_linear_lay).performClick();
        com.obrorio.android.lib.account.ui.bankcard.ui.activity.BankCardDetailActivity detail = Robolectric.buildActivity(
                com.obrorio.android.lib.account.ui.bankcard.ui.activity.BankCardDetailActivity.class,
                org.robolectric.Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        Backend.await(() -> new androidx.lifecycle.ViewModelProvider(detail).get(com.lib.withdraw.viewmodel.BankCardDetailViewModel.class)
                .liveData().withdrawBankDetail.getValue() != null);
        detail.findViewById(R.id.updateBankCardBtn).performClick();
        BankCardActivity modify = Robolectric.buildActivity(BankCardActivity.class,
                org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();

        modify.findViewById(R.id.provinceNameTv).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof TreeSelectDialog);
        TreeSelectDialog areas = (TreeSelectDialog) ShadowDialog.getLatestDialog();
        pickArea(areas, 0, 1); // 上海市
        pickArea(areas, 1, 0); // its city
        // Changing the city cleared the branch.
        assertEquals("", ((TextView) modify.findViewById(R.id.branchNameTv)).getText().toString());
        modify.findViewById(R.id.submitBtn).performClick();
        // The submit is refused with a toast and the page stays open, instead of saving with the
        // old branch.
        assertEquals("请选择支行", ShadowToast.getTextOfLatestToast());
        assertTrue(!modify.isFinishing());
    }

    /**
     * Builds the request body for `bankSubBranchQuery` from a bank code and a province id.
     */
    static JsonObject branchQuery(String bankCode, String provinceId) {
        JsonObject q = new JsonObject();
        q.addProperty("bankCode", bankCode);
        q.addProperty("provinceId", provinceId);
        return q;
    }

    /** INC-03: my income shows the income balance and the frozen part; 提现账户 opens the bank card list. */
    @Test
    public void inc03_myIncomeOpensCards() {
        // Books 8 through the stub to give the income account a balance, which the page shows with
        // two decimals.
        Backend.server().shop.book("USER_INCOME_ACCOUNT", "I", 8, "佣金");
        com.zaltefen.jalratec.ui.income.MyIncomeActivity page =
                Robolectric.buildActivity(com.zaltefen.jalratec.ui.income.MyIncomeActivity.class).setup().get();
        TextView income = page.findViewById(R.id.allIncomeTv);
        Backend.await(() -> "8.00".equals(income.getText().toString()));
        // The frozen part is 0.00 because nothing frozen was booked in this test.
        assertEquals("冻结中:0.00", ((TextView) page.findViewById(R.id.freezeAmountTv)).getText().toString());
        page.findViewById(R.id.drawApplyAccountTv).performClick();
        // Only the target class of the started intent is checked; the card list itself is not
        // built.
        assertEquals(BankCardListActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** BANK-06: from the branch list, 提交新支行 with bank, city and name shows the success dialog; 知道了 closes the form. */
    @Test
    public void bank06_submitNewBranch() {
        Shop shop = Backend.server().shop;
        // Opens the branch list directly, with ICBC and province 310000 passed as extras.
        BranchListActivity branches = Robolectric.buildActivity(BranchListActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                BranchListActivity.class).putExtra("KEY_BANK", "ICBC").putExtra("KEY_PROVINCE", "310000")).setup().get();
        branches.findViewById(R.id.submitNewBranchTv).performClick();
        SubmitBranchActivity form = Robolectric.buildActivity(SubmitBranchActivity.class,
                org.robolectric.Shadows.shadowOf(branches).getNextStartedActivity()).setup().get();

        // Submitting an empty form reports the missing bank first.
        form.findViewById(R.id.submitBtn).performClick();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        // The tap is repeated inside the wait, so it is retried until a tap opens the bank dialog.
        Backend.await(() -> {
            form.findViewById(R.id.bankSelectTv).performClick();
            return ShadowDialog.getLatestDialog() instanceof BottomListDialog;
        });
        ((BottomListDialog) ShadowDialog.getLatestDialog()).listener.onItemSelected(0);
        // Index 0 is 中国工商银行.
        assertEquals("中国工商银行", ((TextView) form.findViewById(R.id.bankSelectTv)).getText().toString());
        form.findViewById(R.id.provinceNameTv).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof TreeSelectDialog);
        TreeSelectDialog areas = (TreeSelectDialog) ShadowDialog.getLatestDialog();
        pickArea(areas, 0, 1); // 上海市
        pickArea(areas, 1, 0); // its city
        assertEquals("上海市 上海市", ((TextView) form.findViewById(R.id.provinceNameTv)).getText().toString());
        EditText name = form.findViewById(R.id.branchNameEdt);
        name.setText("中国工商银行上海市支行");
        form.findViewById(R.id.submitBtn).performClick();
        // A name that matches an existing branch is refused with a toast, and no success dialog
        // appears.
        Backend.await(() -> "该支行已存在，请在列表中选择".equals(ShadowToast.getTextOfLatestToast()));
        // The field drops the `#`, so only the Chinese text remains.
        name.setText("工商银行徐汇支行#");
        assertEquals("工商银行徐汇支行", name.getText().toString());

        form.findViewById(R.id.submitBtn).performClick();
        // Waits for a dialog whose `messageTv` starts with 提交成功, the success dialog.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.messageTv) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageTv)).getText().toString().startsWith("提交成功"));
        // The stub recorded one submitted branch with city 310100, the city picked under province
        // 310000.
        assertEquals(1, shop.user().submittedBranches.size());
        assertEquals("310100", shop.user().submittedBranches.get(0).get("cityId").getAsString());
        // 知道了 is the dialog's `okBtn`, and it finishes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        assertTrue(form.isFinishing());
    }
}
