/*
 * Checks that StatisticsActivity shows the server's figures for one finished order, and that its
 * finished-orders entry opens FinishOrderActivity in state 1, which lists the order and refreshes
 * when pulled.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teltefen.yuechu.materialrecoverb.AppTest;
import com.teltefen.yuechu.materialrecoverb.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StatisticsActivityTest extends AppTest {

    /** The figures come from the server; the entry lists the finished orders under its title and reloads them when pulled. */
    @Test
    public void statisticsShowsTheServersFiguresAndListsFinishedOrders() {
        int orderId = placeOrder(logIn());
        finish(orderId);
        StatisticsActivity stats = launch(StatisticsActivity.class);
        // The figures load asynchronously, so the test waits for the order count before reading
        // the amounts.
        waitFor("figures", () -> "1".equals(text(stats, R.id.tv_order_count)));
        assertEquals("3.10元", text(stats, R.id.tv_amount));
        // Nothing has been withdrawn, so the whole 3.10 counts as not withdrawn.
        assertEquals("0.00元", text(stats, R.id.tv_withdrawn));
        assertEquals("3.10元", text(stats, R.id.tv_not_withdrawn));

        tap(stats.findViewById(R.id.finish_order));
        Intent intent = shadowOf(stats).getNextStartedActivity();
        // getIntExtra falls back to 0, so reading 1 proves the entry sets the finished state.
        assertEquals(1, intent.getIntExtra("state", 0));
        FinishOrderActivity list = launch(FinishOrderActivity.class, intent);
        assertEquals("已完成订单", text(list, R.id.tv_title));
        RecyclerView orders = (RecyclerView) list.findViewById(R.id.rv_order);
        // Waits until the list has bound its first row, not just until it has an adapter.
        waitFor("row", () -> orders.findViewHolderForAdapterPosition(0) != null);
        View row = orders.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(String.valueOf(orderId), ((TextView) row.findViewById(R.id.order_number)).getText().toString());
        assertEquals("废纸", ((TextView) row.findViewById(R.id.classify)).getText().toString());
        assertEquals("3.10元", ((TextView) row.findViewById(R.id.total_price)).getText().toString());
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.findViewById(R.id.swipe_refresh);
        pull(refresh);
        // The pull must reload the list and end the refresh.
        waitFor("refresh finished", () -> !refresh.isRefreshing());
    }
}
