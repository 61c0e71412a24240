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

import app.net.Backend;
import stubserver.Shop;

/** Bank cards for withdrawals (BANK) and the withdrawal itself (INC-07). */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    static JsonObject card(Shop shop, String bankCode, String cardNo) {
        JsonObject in = new JsonObject();
        in.addProperty("bankCode", bankCode);
        in.addProperty("cardNo", cardNo);
        shop.withdrawBankCreate(in);
        JsonObject list = shop.withdrawBankListQuery(new JsonObject());
        return list.getAsJsonArray("withdrawBankSimples").get(list.getAsJsonArray("withdrawBankSimples").size() - 1).getAsJsonObject();
    }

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
        BankCardListActivity page = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.bankCardRv);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        laidOut(list);
        View row2 = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row2.findViewById(R.id.set_default_account_txt).getVisibility());

        row2.findViewById(R.id.set_default_account_txt).performClick();
        Backend.await(() -> row2.findViewById(R.id.default_account_txt).getVisibility() == View.VISIBLE);
        assertTrue(second.get("defaultSelect").getAsBoolean());
        laidOut(list);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.default_account_txt).getVisibility());
    }
}
