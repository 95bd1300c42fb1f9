/*
 * Covers the login screen's local checks, a refused and an accepted login against the in-process
 * server, the refill of saved credentials on a later launch, and the message shown when nothing
 * answers at the server's address.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.widget.EditText;

import com.teltefen.yuechu.materialrecoverb.AppTest;
import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.TestServer;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoginActivityTest extends AppTest {

    @Test
    public void emptyNameAndPasswordAreRefusedBeforeAnyRequest() {
        LoginActivity activity = launch(LoginActivity.class);
        // The name check comes first; the password is only checked once a name is typed.
        tap(activity.findViewById(R.id.btn_login));
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_username, "13900000000");
        tap(activity.findViewById(R.id.btn_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Both refusals happen before any request, so no other screen is started.
        assertNull(started(activity));
    }

    @Test
    public void logInRefusesAWrongPasswordThenOpensMainAndRefillsAfterLogOut() {
        // Registers through the server without logging in, so the screen's own login request is
        // what gets tested.
        String phone = newUser("abc123");
        LoginActivity activity = launch(LoginActivity.class);
        EditText name = (EditText) activity.findViewById(R.id.et_username);
        EditText password = (EditText) activity.findViewById(R.id.et_password);
        name.setText(phone);
        password.setText("wrong1");
        tap(activity.findViewById(R.id.btn_login));
        // The refusal comes back over HTTP, so the toast is waited for rather than read at once.
        waitForToast("用户名或密码错误");
        assertNull(started(activity));

        password.setText("abc123");
        tap(activity.findViewById(R.id.btn_login));
        // A successful login starts MainActivity and finishes the login screen.
        waitFor("main screen", () -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), started(activity));
        String userId = PrefUtils.getString("userId", "", activity);
        // The stored id must be a plain integer string: parsing and printing it must give it back
        // unchanged, which "007" or " 12" would not.
        assertEquals(userId, String.valueOf(Integer.parseInt(userId)));

        // A fresh login screen refills both fields with the credentials of the last successful
        // login.
        LoginActivity again = launch(LoginActivity.class);
        assertEquals(phone, text(again, R.id.et_username));
        assertEquals("abc123", text(again, R.id.et_password));
    }

    /** With the server unreachable the request fails with the app's network message. */
    @Test
    public void networkFailureIsShown() {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_username, "13900000000");
        type(activity, R.id.et_password, "abc123");
        // offline restarts the server on the same port after the action, so the tap and the wait
        // must both stay inside it. Outside, the request would reach the new server instead of
        // failing.
        TestServer.offline(() -> {
            tap(activity.findViewById(R.id.btn_login));
            waitForToast("网络连接失败，请检查网络");
        });
        assertNull(started(activity));
    }
}
