/*
 * Tests ProductActivity, which lists the products of one price class and builds an order from
 * per-line quantities. open launches it with the class id and name extras and waits for three
 * products. row and quantityDialog reach a line and its ModifyDialog, which edits a quantity as
 * text through add, less, confirm and cancel buttons. One test traces line and order totals
 * through every way of changing a quantity and then places the order. The other checks how the
 * dialog handles zero, empty and non-numeric input.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teltefen.yuechu.materialrecoverb.AppTest;
import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.widget.ModifyDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProductActivityTest extends AppTest {

    private ProductActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class);
        intent.putExtra("fPriceClassID", "1");
        intent.putExtra("fPriceClassName", "废纸");
        ProductActivity activity = launch(ProductActivity.class, intent);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_order);
        // Every test taps rows 0 to 2, so the list must reach three products first.
        waitFor("products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return activity;
    }

    private static View row(ProductActivity activity, int i) {
        return row((RecyclerView) activity.findViewById(R.id.rv_order), i);
    }

    private static ModifyDialog quantityDialog(View row) {
        // Tapping the quantity field opens the dialog, which is then taken to be the latest dialog
        // shown.
        tap(row.findViewById(R.id.count_order));
        return (ModifyDialog) ShadowDialog.getLatestDialog();
    }

    /** Plus, minus and the quantity dialog change lines and totals; empty orders are refused, others placed. */
    @Test
    public void quantitiesChangeTheTotalsAndTheOrderIsPlaced() {
        int userId = logIn();
        ProductActivity activity = open();
        // With every quantity at zero, placing an order is refused before any request.
        tap(activity.findViewById(R.id.confirm_order));
        assertEquals("请添加商品数量", ShadowToast.getTextOfLatestToast());

        assertEquals("黄板纸", text(row(activity, 0), R.id.tv_classify));
        tap(row(activity, 0).findViewById(R.id.count_add));
        tap(row(activity, 0).findViewById(R.id.count_add));
        // Two taps at 1.20 a unit give 2.40元 for the line and for the whole order.
        assertEquals("2.40元", text(row(activity, 0), R.id.total_price));
        assertEquals("2.40元", text(activity.getWindow().getDecorView(), R.id.all_price));
        tap(row(activity, 0).findViewById(R.id.count_reduce));
        assertEquals("1", text(row(activity, 0), R.id.count_order));

        // The dialog accepts decimals; add then less returns 2.5 to where it started, and confirm
        // writes it to the line.
        ModifyDialog dialog = quantityDialog(row(activity, 1));
        dialog.carNum.setText("2.5");
        tap(dialog.add);
        tap(dialog.less);
        tap(dialog.tvConfirm);
        assertFalse(dialog.isShowing());
        assertEquals("2.5", text(row(activity, 1), R.id.count_order));
        assertEquals("2.250元", text(row(activity, 1), R.id.total_price));
        assertEquals("3.5kg", text(activity.getWindow().getDecorView(), R.id.all_count));
        assertEquals("3.450元", text(activity.getWindow().getDecorView(), R.id.all_price));

        tap(activity.findViewById(R.id.confirm_order));
        waitForToast("下单成功");
        assertTrue(activity.isFinishing());
        JsonArray orders = post("getOrder", "userId", String.valueOf(userId), "state", "0").getAsJsonArray("data");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals("3.45", order.get("transactionAmount").getAsString());
        // fOrderCounts counts only the two lines that have a quantity, not the third at zero.
        assertEquals(2, order.get("fOrderCounts").getAsInt());
    }

    /** Quantities never go below zero; an emptied or non-numeric dialog confirms nothing and cancel keeps the line. */
    @Test
    public void quantityRules() {
        logIn();
        ProductActivity activity = open();
        tap(row(activity, 2).findViewById(R.id.count_reduce));
        assertEquals("0", text(row(activity, 2), R.id.count_order));

        ModifyDialog dialog = quantityDialog(row(activity, 2));
        // Both empty text and 0.5 become "0" on less, so the value never goes negative.
        dialog.carNum.setText("");
        tap(dialog.less);
        assertEquals("0", dialog.carNum.getText().toString());
        dialog.carNum.setText("0.5");
        tap(dialog.less);
        assertEquals("0", dialog.carNum.getText().toString());
        dialog.carNum.setText("");
        // Confirming with empty or "." text leaves the dialog open and writes nothing.
        tap(dialog.tvConfirm);
        assertTrue(dialog.isShowing());
        dialog.carNum.setText(".");
        tap(dialog.less);
        assertEquals("0", dialog.carNum.getText().toString());
        dialog.carNum.setText(".");
        tap(dialog.add);
        assertEquals("0", dialog.carNum.getText().toString());
        dialog.carNum.setText(".");
        tap(dialog.tvConfirm);
        assertTrue(dialog.isShowing());
        dialog.carNum.setText("7");
        // Cancel discards the typed 7, so the line and the order total stay at zero.
        tap(dialog.tvCancel);
        assertFalse(dialog.isShowing());
        assertEquals("0", text(row(activity, 2), R.id.count_order));
        assertEquals("0.00元", text(activity.getWindow().getDecorView(), R.id.all_price));
    }
}
