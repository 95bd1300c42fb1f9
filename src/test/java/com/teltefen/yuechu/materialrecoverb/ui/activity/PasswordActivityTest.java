/*
 * Exercises PasswordActivity's reset flow: request a code for a phone, enter a new password and
 * the code, then confirm. One test completes a reset for a registered user and proves through the
 * server that the new password logs in. The other walks the local checks in the order the activity
 * applies them, then meets the server's refusals. refused taps a button and reads the latest toast
 * at once, so it suits only checks that answer without a request.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;


import com.teltefen.yuechu.materialrecoverb.AppTest;
import com.teltefen.yuechu.materialrecoverb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PasswordActivityTest extends AppTest {

    /** Code, check and change: the new password logs in. */
    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        String phone = newUser("abc123");
        PasswordActivity activity = launch(PasswordActivity.class);
        type(activity, R.id.et_telephone_number, phone);
        tap(activity.findViewById(R.id.reset_code));
        waitForToast("验证码获取成功");
        type(activity, R.id.et_new_password, "xyz789");
        // server.lastCode reads the code issued to this phone, so the test never has to guess it.
        type(activity, R.id.et_code, server.lastCode(phone));
        tap(activity.findViewById(R.id.set_confirm));
        waitForToast("修改成功");
        assertTrue(activity.isFinishing());
        assertTrue(post("login", "userName", phone, "userPassword", "xyz789", "userType", "0")
                .getAsJsonObject("data").get("userId").getAsInt() > 0);
    }

    /** Local refusals in order, then the server's: a wrong code, an unregistered phone. */
    @Test
    public void refusals() {
        PasswordActivity activity = launch(PasswordActivity.class);
        refused(activity, R.id.reset_code, "请填写手机号");
        refused(activity, R.id.set_confirm, "输入电话号");
        // Seven digits are refused as a wrong phone number.
        type(activity, R.id.et_telephone_number, "1390000");
        refused(activity, R.id.set_confirm, "请填写正确的手机号");
        // newPhone gives a number with no account, which is why the server answers "该手机号未注册" at
        // the end.
        String phone = newPhone();
        type(activity, R.id.et_telephone_number, phone);
        refused(activity, R.id.set_confirm, "输入新密码");
        type(activity, R.id.et_new_password, "xyz789");
        refused(activity, R.id.set_confirm, "输入验证码");

        tap(activity.findViewById(R.id.reset_code));
        waitForToast("验证码获取成功");
        String code = server.lastCode(phone);
        // Picks whichever of two fixed codes differs from the real one, so the entered code is
        // always wrong.
        type(activity, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(activity.findViewById(R.id.set_confirm));
        waitForToast("验证码错误");
        type(activity, R.id.et_code, code);
        tap(activity.findViewById(R.id.set_confirm));
        waitForToast("该手机号未注册");
        // Both server refusals keep the screen open.
        assertFalse(activity.isFinishing());
    }

    private static void refused(PasswordActivity activity, int button, String toast) {
        tap(activity.findViewById(button));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
