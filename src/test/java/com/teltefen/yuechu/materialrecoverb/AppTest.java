package com.teltefen.yuechu.materialrecoverb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import recoverserver.RecoverServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs in-process, requests travel over real HTTP
 * on background threads, and their answers reach the screens through the main looper, which the
 * helpers here run while they wait.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Counter shared by all tests in the JVM; it is appended to each phone number.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    protected RecoverServer server;

    @Before
    public void startServer() {
        server = TestServer.get();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Ten-second deadline, measured in wall-clock time, because answers arrive on real
        // background threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-looper tasks posted so far, including callbacks handed over from the
            // network threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds at the last
            // poll still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Gives the background threads time to post before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the newest toast says the text. */
    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a view and lets a second past, so debounced taps that follow count again. */
    protected static void tap(View view) {
        view.performClick();
        // Moves the looper clock on by a second, so the next tap is not dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Pulls the layout down as the user does: its spinner shows and its listener is told. */
    protected static void pull(SwipeRefreshLayout layout) {
        try {
            // Reads the layout's private listener field, because the listener can only be reached
            // by reflection.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // The spinner is turned on before the listener is told, in the same order as a real
            // pull.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text a TextView below the parent shows. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text into an EditText of the activity. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Row i of the list once it is laid out. */
    protected static View row(RecyclerView list, int i) {
        waitFor("row " + i, () -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity the given one started last, as a component class name. */
    protected static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Takes the next started intent off the queue, so a second call sees the one after.
        // Returns null when nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Answers the activity's last permission request as the user does: asserts that the system
     * request shows and what it asks, grants it or not, and hands the result back to the activity.
     */
    protected static void answerPermission(Activity activity, String permission, boolean grant) {
        // The permission request must show as a started activity with this action, and that check
        // consumes its intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        if (grant) {
            // The grant goes on the application, so later permission checks by the activity see
            // it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A mobile number no other test has used. */
    protected static String newPhone() {
        // Eight digits after "139". E.g. nanoTime/1000 % 100000 = 12345, times 1000 plus a counter
        // of 7 gives "13912345007".
        return String.format("139%08d", (System.nanoTime() / 1000 % 100000) * 1000 + PHONES.incrementAndGet());
    }

    /** Registers a user on the server directly (code, check, register); returns its phone. */
    protected String newUser(String password) {
        String phone = newPhone();
        post("getVerificationCode", "phoneNo", phone, "type", "0");
        // The code is the one the server recorded for this phone, so this call has to follow
        // getVerificationCode.
        post("validateVerification", "phoneNo", phone, "code", server.lastCode(phone));
        post("register", "company", "测试", "areaId", "1", "fullAddress", "测试路1号", "name", "张三",
                "idCard", "", "phone", phone, "latitude", "0", "longitude", "0", "userName", phone,
                "userPassword", password, "userType", "0");
        return phone;
    }

    /** Registers and logs in a user as LoginActivity leaves it: its id stored; returns the id. */
    protected int logIn() {
        String phone = newUser("abc123");
        int userId = post("login", "userName", phone, "userPassword", "abc123", "userType", "0")
                .getAsJsonObject("data").get("userId").getAsInt();
        // Stored as a string under "userId", the same place the app reads it from.
        PrefUtils.putString("userId", String.valueOf(userId), RuntimeEnvironment.getApplication());
        return userId;
    }

    /** Places an order of one kilogram of each product of category 1 (废纸); returns its id. */
    protected int placeOrder(int userId) {
        StringBuilder lines = new StringBuilder();
        // Builds the lines for products 101 to 103, comma-separated:
        // {"commodityId":101,"expectNumber":1},{"commodityId":102,...}.
        for (int id = 101; id <= 103; id++) {
            lines.append(id == 101 ? "" : ",").append("{\"commodityId\":").append(id).append(",\"expectNumber\":1}");
        }
        send("saveNewOrder", "application/json; charset=utf-8", ("{\"userId\":" + userId
                + ",\"fPriceClassID\":1,\"dataJson\":[" + lines + "]}").getBytes(StandardCharsets.UTF_8));
        // Takes the first order in state 0, which is this one only while the user has no other
        // order in that state.
        return post("getOrder", "userId", String.valueOf(userId), "state", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("orderId").getAsInt();
    }

    /** Has the collecting company weigh the order (the stand-in's own request). */
    protected void weigh(int orderId) {
        post("weighOrder", "orderId", String.valueOf(orderId));
    }

    /** Weighs the order and signs for it with a picture, which finishes it. */
    protected void finish(int orderId) {
        weigh(orderId);
        // A one-part multipart body: field "file", named s.png, whose content is the three bytes
        // "png".
        String boundary = "signature";
        byte[] body = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"s.png\"\r\n"
                + "Content-Type: image/png\r\n\r\npng\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        send("signConfirm?orderId=" + orderId, "multipart/form-data; boundary=" + boundary, body);
    }

    /** Posts a form to the stand-in server and returns its answer, which must be a success. */
    protected JsonObject post(String path, String... fields) {
        StringBuilder form = new StringBuilder();
        try {
            // Fields come in name/value pairs, and only the values are URL-encoded. An odd count
            // throws on the missing value.
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return send(path, "application/x-www-form-urlencoded",
                form.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject send(String path, String contentType, byte[] content) {
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
            // Sending a body makes the request a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(content);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // An HTTP error status makes getInputStream throw, and that surfaces below as an
            // AssertionError.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JsonObject answer = new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
            // Success is the JSON "code" field being 200, not the HTTP status alone.
            assertEquals(path + ": " + answer, 200, answer.get("code").getAsInt());
            return answer;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
