/*
 * Tests SignActivity from the first stroke to a finished order. The save button asks for storage
 * permission before it writes the signature PNG under Constant.SIGN_PATH and then sends it. The
 * server refuses an unweighed order, and the phone refuses a cleared pad. After weighing, the same
 * save finishes the order and credits its total to the user's balance. stroke draws on the pad
 * with synthetic touch events.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.teltefen.yuechu.materialrecoverb.AppTest;
import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.base.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignActivityTest extends AppTest {

    /** Storage is asked on the first save and the signature is saved once allowed; cleared strokes are refused, a server refusal shows, a signature finishes the order. */
    @Test
    public void signingUploadsTheSignatureFinishesTheOrderAndCreditsTheBalance() {
        String userId = String.valueOf(logIn());
        int orderId = placeOrder(Integer.parseInt(userId));
        SignActivity activity = launch(SignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignActivity.class).putExtra("orderId", orderId));
        View pad = activity.findViewById(R.id.view);
        View save = activity.findViewById(R.id.save);
        File signature = new File(Constant.SIGN_PATH + orderId + ".png");
        stroke(pad);
        tap(save);
        // No file exists yet, because writing waits for the permission answer.
        assertFalse(signature.exists());
        answerPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // The server refuses, yet the signature file is already written and the screen stays open.
        waitForToast("订单尚未称重，不能签收");
        assertTrue(signature.length() > 0);
        assertFalse(activity.isFinishing());

        tap(activity.findViewById(R.id.clear));
        // Clears earlier toasts so the assertion sees only this tap's message.
        ShadowToast.reset();
        tap(save);
        assertEquals("还没有签名!", ShadowToast.getTextOfLatestToast());

        stroke(pad);
        weigh(orderId);
        tap(save);
        waitForToast("签字成功");
        assertTrue(activity.isFinishing());
        JsonObject order = post("getOrder", "userId", userId, "state", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(orderId, order.get("orderId").getAsInt());
        // The finished order's 3.10 becomes the user's integral balance.
        assertEquals("3.10", order.get("transactionAmount").getAsString());
        assertEquals("3.10", post("editUserInfo", "userId", userId)
                .getAsJsonObject("data").get("integral").getAsString());
    }

    private static void stroke(View pad) {
        // One down, move and up sequence, 10 ms apart, from (10,10) to (90,80), gives the pad a
        // stroke to save.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 80, 0));
    }
}
