/*
 * Checks WalletActivity's withdrawal. The first test saves a bank card through the server and
 * finishes an order to create a balance. It then reaches the wallet from MainActivity's mine page,
 * withdraws, and reads the record and the not-withdrawn page. The second test launches the wallet
 * straight from a built intent that carries an integral and a card, so the screen can show
 * balances the server does not hold. withdraw taps withdraw and returns the latest toast text.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltefen.yuechu.materialrecoverb.AppTest;
import com.teltefen.yuechu.materialrecoverb.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WalletActivityTest extends AppTest {

    private static final String CARD = "6222020200112233446";

    /** A withdrawal moves the balance into a record under review; the not-withdrawn page opens. */
    @Test
    public void withdrawalMovesTheBalanceIntoARecordUnderReview() {
        String userId = String.valueOf(logIn());
        JsonObject p = post("editUserInfo", "userId", userId).getAsJsonObject("data");
        // saveUserInfo takes the full profile, so the current user name and phone are passed back
        // unchanged while the bank details are set to CARD.
        post("saveUserInfo", "userId", userId, "userName", p.get("userName").getAsString(), "userPassword", "abc123",
                "name", "张三", "idCard", "", "phone", p.get("phone").getAsString(), "company", "测试", "areaId", "1",
                "fullAddress", "测试路1号", "latitude", "0", "longitude", "0", "openBank", "中国工商银行", "bankCard", CARD);
        finish(placeOrder(Integer.parseInt(userId)));
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.btn_mine));
        // The balance on the mine page loads after the tab is shown, so the test waits for it.
        waitFor("balance", () -> "3.10元".equals(text(main, R.id.my_withdraw_cash)));
        tap(main.findViewById(R.id.wallet_detail));
        WalletActivity wallet = launch(WalletActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("3.10元", text(wallet, R.id.tv_integral));
        assertEquals(CARD, text(wallet, R.id.tv_bank_card));

        tap(wallet.findViewById(R.id.btn_withdraw));
        waitForToast("提现申请已提交");
        // The balance drops to zero both on screen and on the server.
        assertEquals("0.00元", text(wallet, R.id.tv_integral));
        assertEquals("0.00", post("editUserInfo", "userId", userId)
                .getAsJsonObject("data").get("integral").getAsString());

        tap(wallet.findViewById(R.id.withdraw_record));
        RecordActivity records = launch(RecordActivity.class, shadowOf(wallet).getNextStartedActivity());
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_record);
        waitFor("record", () -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("3.10元", ((TextView) row.findViewById(R.id.record_cash)).getText().toString());
        // The record shows the whole 3.10 under review.
        assertEquals("审核中", ((TextView) row.findViewById(R.id.record_status)).getText().toString());

        tap(wallet.findViewById(R.id.not_withdraw));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(NotWithdrawActivity.class.getName(), next.getComponent().getClassName());
        launch(NotWithdrawActivity.class, next);
    }

    /** No card and no balance are refused on the phone; a balance the server no longer holds is refused by it. */
    @Test
    public void withdrawalRefusals() {
        logIn();
        // A null card and an empty card get the same refusal; with a card, a zero balance is
        // refused next.
        assertEquals("请先在个人信息中填写银行卡", withdraw(5, null));
        assertEquals("请先在个人信息中填写银行卡", withdraw(5, ""));
        assertEquals("暂无可提现金额", withdraw(0, CARD));
        // The intent claims 5, but this new user's server balance is zero, so the server refuses
        // with its own message and the screen keeps 5.00元.
        WalletActivity stale = launch(WalletActivity.class, wallet(5, CARD));
        tap(stale.findViewById(R.id.btn_withdraw));
        waitForToast("没有可提现的余额");
        assertEquals("5.00元", text(stale, R.id.tv_integral));
        // Without a card, the wallet shows 未绑定银行卡 in place of a card number.
        assertEquals("未绑定银行卡", text(launch(WalletActivity.class, wallet(5, null)), R.id.tv_bank_card));
    }

    private String withdraw(double integral, String card) {
        WalletActivity wallet = launch(WalletActivity.class, wallet(integral, card));
        tap(wallet.findViewById(R.id.btn_withdraw));
        // String.valueOf turns a missing toast into "null", so the comparison fails instead of
        // throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the wallet intent from the values given here, without asking the server.
     */
    private static Intent wallet(double integral, String card) {
        return new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)
                .putExtra("integral", integral).putExtra("bankCard", card);
    }
}
