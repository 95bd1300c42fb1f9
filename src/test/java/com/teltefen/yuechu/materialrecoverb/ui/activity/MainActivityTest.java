/*
 * Exercises the main screen against the in-process server: the product category popup and its
 * shortcut order, the update prompt through download, install grant and package check, and the
 * toasts for a refused permission and for a shortcut from an unknown user. Each step reads what
 * the screen opened most recently: popups come from the application shadow's latest popup window,
 * dialogs from ShadowDialog's latest dialog. The helpers pop and showCategories wrap the popup
 * lookup.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltefen.yuechu.materialrecoverb.AppTest;
import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.utils.CustomDialog;
import com.teltefen.yuechu.materialrecoverb.utils.DownloadDialog;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /** A tap on the shown product tab pops the server's categories; a category opens its products, its shortcut orders them. */
    @Test
    public void categoryPopupOpensProductsAndShortcutPlacesAnOrder() {
        int userId = logIn();
        MainActivity main = launch(MainActivity.class);
        RecyclerView grid = showCategories(main);
        // Grid positions follow the server's category list. Position 1 carries the category whose
        // id, passed on below, is "2".
        View plastic = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("塑料瓶", ((TextView) plastic.findViewById(R.id.classify_name)).getText().toString());
        // Tapping the category opens ProductActivity with the category id as a String extra and
        // the category name.
        tap(plastic.findViewById(R.id.re_classify));
        Intent products = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("2", products.getStringExtra("fPriceClassID"));
        assertEquals("塑料瓶", products.getStringExtra("fPriceClassName"));

        // The shortcut orders the category directly. Position 2 maps to fPriceClassID 3, just as
        // position 1 mapped to "2" above.
        tap(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.short_cut));
        waitForToast("下单成功");
        // The popup closes after a successful order; in the refusal test it stays open.
        assertFalse(pop().isShowing());
        // Reads back the user's orders in state 0, taking the first as the one just placed.
        JsonObject order = post("getOrder", "userId", String.valueOf(userId), "state", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(3, order.get("fPriceClassID").getAsInt());
        assertEquals(0, order.get("state").getAsInt());
    }

    /** The server's newer even version prompts; the package downloads once storage is allowed, and after the install grant its signature is refused. */
    @Test
    public void updateDownloadsAndRefusesTheUnsignedPackage() {
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted so the download has a place to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = launch(MainActivity.class);
        // The prompt appears only after the version check answers over HTTP.
        waitFor("update prompt", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // Confirming the prompt replaces it with the download dialog, whose progress bar is kept
        // to check later.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogDisSure));
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof DownloadDialog);
        ProgressBar bar = (ProgressBar) download.findViewById(R.id.update_progress);
        // The download starts only after the storage permission is granted. The test then waits
        // for the screen that asks for the install grant.
        answerPermission(main, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        waitFor("install grant asked", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // By the time the install grant is asked for, the bar shows the download nearly complete.
        assertTrue(bar.getProgress() > 90);
        waitFor("download dialog closed", () -> !download.isShowing());

        File apk = new File(Environment.getExternalStorageDirectory(), "recovery/示例应用.apk");
        assertTrue(apk.exists());
        // Allows package installs and returns OK from the settings screen. The app then checks the
        // package, shows the failure toast, deletes the file and starts no installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        waitForToast("安装包校验失败");
        assertFalse(apk.exists());
        assertNull(started(main));
    }

    /** Refusals are shown: the storage permission needed for the download, the server's answer to a shortcut. */
    @Test
    public void refusalsAreToasted() {
        // Stores an id that was never registered, so the server refuses the shortcut order below
        // for an unknown user.
        PrefUtils.putString("userId", "999999", RuntimeEnvironment.getApplication());
        // Makes shouldShowRequestPermissionRationale return true for storage; this is the state in
        // which the denial is expected to end in the toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        MainActivity main = launch(MainActivity.class);
        waitFor("update prompt", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogDisSure));
        answerPermission(main, Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        waitForToast("下载文件需要该权限");

        // Closes the latest dialog before the product tab is tapped.
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView grid = showCategories(main);
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.short_cut));
        waitForToast("用户不存在，请重新登录");
        // After the refusal, the popup stays open.
        assertTrue(pop().isShowing());
    }

    /**
     * The newest popup window the application has shown, or null before any.
     */
    private static PopupWindow pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Opens the category popup and waits until rows 0 to 2 are laid out, since the tests tap rows
     * by these positions.
     */
    private static RecyclerView showCategories(MainActivity main) {
        tap(main.findViewById(R.id.btn_product));
        waitFor("category popup", () -> pop() != null);
        assertTrue(pop().isShowing());
        RecyclerView grid = (RecyclerView) pop().getContentView().findViewById(R.id.rv_grid);
        waitFor("categories laid out", () -> grid.findViewHolderForAdapterPosition(2) != null);
        return grid;
    }
}
