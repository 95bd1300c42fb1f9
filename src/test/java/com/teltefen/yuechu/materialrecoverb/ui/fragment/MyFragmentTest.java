/*
 * Drives the mine tab of MainActivity end to end. It logs a user in, runs placeOrder and finish
 * for that user, and reads the expected name from the server's editUserInfo reply. It then checks
 * that the tab shows that name and a balance of 3.10元, and that the back button starts
 * LoginActivity and finishes the main screen.
 */
package com.teltefen.yuechu.materialrecoverb.ui.fragment;

import android.widget.TextView;

import com.teltefen.yuechu.materialrecoverb.AppTest;
import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.ui.activity.LoginActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyFragmentTest extends AppTest {

    /** The mine tab shows the server's user name and balance; logging out opens the log-in screen. */
    @Test
    public void mineTabShowsNameAndBalanceThenLogsOut() {
        int userId = logIn();
        finish(placeOrder(userId));
        String name = post("editUserInfo", "userId", String.valueOf(userId))
                .getAsJsonObject("data").get("userName").getAsString();
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.btn_mine));
        TextView balance = (TextView) main.findViewById(R.id.my_withdraw_cash);
        // Polls until the text matches rather than asserting once, because the balance is only
        // shown after the tab's data has loaded.
        waitFor("balance", () -> "3.10元".equals(balance.getText().toString()));
        assertEquals(name, ((TextView) main.findViewById(R.id.user_name)).getText().toString());

        tap(main.findViewById(R.id.btn_back));
        assertEquals(LoginActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }
}
