/*
 * Tests RegisterActivity end to end and its form checks. The full run requests a code, picks an
 * area from the popup the server fills, takes an address back from MapActivity and sees the ID
 * card scan refused. It then submits, logs in and reads the saved profile from the server. The
 * second test submits an incomplete form one step at a time and reads each refusal from the latest
 * toast, showing that the checks run in a fixed order before any request. pickArea and areaList
 * find the area popup among the activity's window views because the popup is not part of the
 * activity layout.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.JsonObject;
import com.teltefen.yuechu.materialrecoverb.AppTest;
import com.teltefen.yuechu.materialrecoverb.MapActivity;
import com.teltefen.yuechu.materialrecoverb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {

    /** Phone check, code, server area, map address, refused ID scan, then an account that logs in. */
    @Test
    public void registersAnAccountThatLogsIn() {
        RegisterActivity activity = launch(RegisterActivity.class);
        String phone = newPhone();
        // "12345" is refused on the code request itself, before any call.
        type(activity, R.id.et_phone_number, "12345");
        tap(activity.findViewById(R.id.request_code));
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone_number, phone);
        tap(activity.findViewById(R.id.request_code));
        waitForToast("验证码获取成功");
        // Row 2 of the server's area list is 海珠区, and tv_area shows the picked name.
        assertEquals("海珠区", pickArea(activity, 2));

        tap(activity.findViewById(R.id.iv_location));
        IntentForResult map = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), map.intent.getComponent().getClassName());
        Intent address = new Intent().putExtra("address", "江南大道100号")
                .putExtra("latitude", 23.1).putExtra("longtitude", 113.3);
        // The map result comes back with result code 2 and the "address", "latitude" and
        // "longtitude" extras. Only the address appears on screen; the longitude is checked later
        // in the profile.
        shadowOf(activity).receiveResult(map.intent, 2, address);
        assertEquals("江南大道100号", ((TextView) activity.findViewById(R.id.et_detail_address)).getText().toString());

        tap(activity.findViewById(R.id.tv_scan));
        IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // Runs CameraActivity with the scan intent and feeds its result back, so the refusal
        // follows from whatever the camera screen returns.
        ShadowActivity camera = shadowOf(Robolectric.buildActivity(CameraActivity.class, scan.intent).setup().get());
        shadowOf(activity).receiveResult(scan.intent, camera.getResultCode(), camera.getResultIntent());
        waitFor("OCR refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("身份证识别服务及其授权在此版本中不可用",
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        refusal.dismiss();

        type(activity, R.id.et_contract, "李四");
        type(activity, R.id.et_password, "abc123");
        type(activity, R.id.et_code, server.lastCode(phone));
        tap(activity.findViewById(R.id.btn_confirm));
        waitForToast("注册成功");
        assertTrue(activity.isFinishing());
        int userId = post("login", "userName", phone, "userPassword", "abc123", "userType", "0")
                .getAsJsonObject("data").get("userId").getAsInt();
        JsonObject profile = post("editUserInfo", "userId", String.valueOf(userId)).getAsJsonObject("data");
        assertEquals("李四", profile.get("name").getAsString());
        assertEquals("海珠区", profile.get("areaList").getAsString());
        assertEquals("江南大道100号", profile.get("fullAddress").getAsString());
        assertEquals(113.3, profile.get("longitude").getAsDouble(), 1e-9);
        // The refused scan leaves the ID card empty in the saved profile.
        assertEquals("", profile.get("idCard").getAsString());
    }

    /** checkRegister refuses field by field, in order, before any request. */
    @Test
    public void formRefusalsInOrder() {
        RegisterActivity activity = launch(RegisterActivity.class);
        refused(activity, "请填写姓名");
        // Each step fixes only the field named by the last refusal, so the next message shows
        // which check comes after it.
        type(activity, R.id.et_contract, "Tom");
        refused(activity, "请选择注册区域");
        pickArea(activity, 0);
        refused(activity, "请填写手机号");
        // An eleven-digit number starting with 2 fails the format check.
        type(activity, R.id.et_phone_number, "23900000000");
        refused(activity, "请填写正确的手机号");
        type(activity, R.id.et_phone_number, newPhone());
        refused(activity, "请填写登录密码");
        type(activity, R.id.et_password, "abc");
        refused(activity, "请填写验证码");
        type(activity, R.id.et_code, "123456");
        // The name's content is checked only after every field is filled: "Tom" is refused, while
        // a name with a middle dot passes.
        refused(activity, "请填写正确的姓名");
        type(activity, R.id.et_contract, "买买提·艾力");
        // "abc" is under six characters, "abc_123" holds an underscore, and "abcdef" has no digit.
        refused(activity, "密码长度为6-16位");
        type(activity, R.id.et_password, "abc_123");
        refused(activity, "密码只能由字母和数字组成");
        type(activity, R.id.et_password, "abcdef");
        refused(activity, "密码须同时包含字母和数字");
        assertFalse(activity.isFinishing());
    }

    private void refused(RegisterActivity activity, String toast) {
        tap(activity.findViewById(R.id.btn_confirm));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the area popup (the server's list) and taps the row; returns the label shown. */
    private static String pickArea(RegisterActivity activity, int row) {
        tap(activity.findViewById(R.id.tv_area));
        waitFor("area popup", () -> areaList(activity) != null);
        RecyclerView list = areaList(activity);
        list.measure(0, 0);
        // Measuring and laying the list out in a 480×800 frame makes the RecyclerView bind its
        // rows, so findViewHolderForAdapterPosition can return the row to tap.
        list.layout(0, 0, 480, 800);
        tap(list.findViewHolderForAdapterPosition(row).itemView);
        // Tapping a row closes the popup, so its list is gone from the window views.
        assertNull(areaList(activity));
        return ((TextView) activity.findViewById(R.id.tv_area)).getText().toString();
    }

    /**
     * Searches every view attached to the activity's window manager for one that holds type_list;
     * returns null when no such popup is showing.
     */
    private static RecyclerView areaList(RegisterActivity activity) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.type_list) != null) {
                return view.findViewById(R.id.type_list);
            }
        }
        return null;
    }
}
