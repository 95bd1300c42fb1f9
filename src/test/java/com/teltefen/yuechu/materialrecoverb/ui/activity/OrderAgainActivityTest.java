/*
 * Checks that "再来一单" on a finished order opens OrderAgainActivity prefilled with the old order's
 * lines, lets a quantity change, and places a second unfinished order with the new totals. It
 * reuses OrderActivityTest.tab to reach the finished page and then queries the server to confirm
 * what was placed.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.teltefen.yuechu.materialrecoverb.AppTest;
import com.teltefen.yuechu.materialrecoverb.R;

import org.junit.Test;

import static com.teltefen.yuechu.materialrecoverb.ui.activity.OrderActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderAgainActivityTest extends AppTest {

    /** "再来一单" on a finished order brings back its lines and places a new order. */
    @Test
    public void orderAgainRefillsTheLinesAndPlacesANewOrder() {
        int userId = logIn();
        int orderId = placeOrder(userId);
        finish(orderId);
        OrderActivity orders = launch(OrderActivity.class);
        tap(row(tab(orders, 1, 1), 0).findViewById(R.id.order_again));
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderAgainActivity.class.getName(), intent.getComponent().getClassName());

        OrderAgainActivity activity = launch(OrderAgainActivity.class, intent);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_order);
        waitFor("lines", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        View screen = activity.getWindow().getDecorView();
        // Three lines at one unit each give 3kg and 3.10元.
        assertEquals("3kg", text(screen, R.id.all_count));
        assertEquals("3.10元", text(screen, R.id.all_price));
        assertEquals("黄板纸", text(row(list, 0), R.id.tv_classify));
        assertEquals("1", text(row(list, 0), R.id.count_order));
        tap(row(list, 1).findViewById(R.id.count_reduce));
        assertEquals("2kg", text(screen, R.id.all_count));

        tap(activity.findViewById(R.id.confirm_order));
        waitForToast("下单成功");
        assertTrue(activity.isFinishing());
        JsonArray placed = post("getOrder", "userId", String.valueOf(userId), "state", "0").getAsJsonArray("data");
        assertEquals(1, placed.size());
        // The new order gets its own id, so the finished order is not reopened.
        assertNotEquals(orderId, placed.get(0).getAsJsonObject().get("orderId").getAsInt());
        assertEquals("2.20", placed.get(0).getAsJsonObject().get("transactionAmount").getAsString());
        assertEquals(2, placed.get(0).getAsJsonObject().get("fOrderCounts").getAsInt());
    }
}
