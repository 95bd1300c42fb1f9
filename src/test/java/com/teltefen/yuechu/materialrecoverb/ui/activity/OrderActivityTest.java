/*
 * Drives OrderActivity through its two order tabs, page 0 for unfinished orders and page 1 for
 * finished ones, and checks each row against orders set up through the server. Each test logs in
 * and places an order, and sometimes weighs or finishes it, before launching the screen, because
 * the tabs load when the screen starts. tab selects a page and waits for its list to reach an
 * expected row count. next reads the intent the activity just started. openOrders asks the server
 * directly for the user's unfinished orders, so a test can check state without going through the
 * UI.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teltefen.yuechu.materialrecoverb.AppTest;
import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.ui.fragment.MyFragmentAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderActivityTest extends AppTest {

    /**
     * Waits until the page's list holds exactly rows items, so passing 0 asserts that the tab
     * emptied. getView() must be non-null, so getItem(page) has to return a fragment whose view
     * already exists. It is package-private and static so OrderAgainActivityTest can reuse it.
     */
    static RecyclerView tab(OrderActivity activity, int page, int rows) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(page);
        RecyclerView list = (RecyclerView) ((MyFragmentAdapter) pager.getAdapter()).getItem(page)
                .getView().findViewById(R.id.rv_order);
        waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /**
     * Returns the activity's most recent started intent; each call consumes it, so calling again
     * without a new tap does not return the same intent.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Counts orders in state "0", the unfinished state that the first tab lists.
     */
    private int openOrders(int userId) {
        return post("getOrder", "userId", String.valueOf(userId), "state", "0").getAsJsonArray("data").size();
    }

    /** The unfinished tab lists the placed order, opens its details and cancels it; the cancelled order leaves both tabs. */
    @Test
    public void unfinishedTabListsOpensAndCancelsTheOrder() {
        int userId = logIn();
        int orderId = placeOrder(userId);
        OrderActivity activity = launch(OrderActivity.class);
        // With one order placed, page 0 must hold exactly one row.
        View row = row(tab(activity, 0, 1), 0);
        assertEquals(String.valueOf(orderId), text(row, R.id.order_number));
        assertEquals("废纸", text(row, R.id.classify));
        assertEquals("3.10", text(row, R.id.total_price));
        // confirm_order stays hidden while the order is unweighed; the weighed-order test taps it.
        assertEquals(View.GONE, row.findViewById(R.id.confirm_order).getVisibility());

        tap(row.findViewById(R.id.item_left));
        Intent intent = next(activity);
        // Unfinished rows pass the whole order as a serializable "bean", not just its id.
        assertEquals(orderId, ((OrderStatisticsModel) intent.getSerializableExtra("bean")).getOrderId());
        ConfirmDetailActivity details = launch(ConfirmDetailActivity.class, intent);
        RecyclerView lines = (RecyclerView) details.findViewById(R.id.rv_order_detail);
        // The unweighed order shows all three lines it was placed with, and the sign button stays
        // hidden.
        waitFor("lines", () -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 3);
        assertEquals("黄板纸", text(row(lines, 0), R.id.tv_classify));
        assertEquals("1", text(row(lines, 0), R.id.count_order));
        assertEquals(View.GONE, details.findViewById(R.id.sign).getVisibility());

        // row still points at the view captured before the details opened; cancelling from it must
        // empty the unfinished tab and keep the order out of the finished one.
        tap(row.findViewById(R.id.cancel_order));
        tab(activity, 0, 0);
        tab(activity, 1, 0);
    }

    /** A weighed order shows only its weighed lines and both sign buttons open SignActivity with its id. */
    @Test
    public void weighedOrderLeadsToSigning() {
        int userId = logIn();
        int orderId = placeOrder(userId);
        // "2,0,1" gives the weighed quantity of each line in order, and the zero line drops out.
        // Worked: 2 × 1.20 for 黄板纸 plus 1 × 1.00 gives 3.40.
        post("weighOrder", "orderId", String.valueOf(orderId), "actualNumber", "2,0,1");
        OrderActivity activity = launch(OrderActivity.class);
        View row = row(tab(activity, 0, 1), 0);
        assertEquals("3.40", text(row, R.id.total_price));
        tap(row.findViewById(R.id.confirm_order));
        Intent sign = next(activity);
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so a match proves the extra was set.
        assertEquals(orderId, sign.getIntExtra("orderId", 0));

        tap(row.findViewById(R.id.item_left));
        ConfirmDetailActivity details = launch(ConfirmDetailActivity.class, next(activity));
        RecyclerView lines = (RecyclerView) details.findViewById(R.id.rv_order_detail);
        waitFor("lines", () -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
        // The first remaining line shows the weighed quantity 2, not the placed 1.
        assertEquals("2", text(row(lines, 0), R.id.count_order));
        tap(details.findViewById(R.id.sign));
        assertEquals(orderId, next(details).getIntExtra("orderId", 0));
        // Tapping sign starts signing with the order id and also closes the details screen.
        assertTrue(details.isFinishing());
    }

    /** The finished tab loads when pulled before it shows, lists a finished order and opens its details with the server's lines. */
    @Test
    public void finishedTabListsTheOrderAndOpensItsDetails() {
        int userId = logIn();
        int orderId = placeOrder(userId);
        finish(orderId);
        OrderActivity activity = launch(OrderActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Reaches page 1's refresh layout without selecting the page, so the pull happens while
        // that tab is still off-screen.
        SmartRefreshLayout finished = (SmartRefreshLayout) ((MyFragmentAdapter) pager.getAdapter()).getItem(1)
                .getView().findViewById(R.id.swipe_refresh);
        pull(finished);
        // The refresh must end by itself even though the tab has never been shown.
        waitFor("pulled before the tab shows", () -> !finished.isRefreshing());
        View row = row(tab(activity, 1, 1), 0);
        assertEquals(String.valueOf(orderId), text(row, R.id.order_number));
        assertEquals("3.10", text(row, R.id.total_price));

        // Finished rows open details from item_right with a plain "orderId" extra, unlike
        // unfinished rows, which use item_left and a serialized bean.
        tap(row.findViewById(R.id.item_right));
        Intent intent = next(activity);
        assertEquals(orderId, intent.getIntExtra("orderId", 0));
        OrderDetailActivity details = launch(OrderDetailActivity.class, intent);
        // The detail screen formats the total as "3.1元", while the list shows "3.10".
        assertEquals("3.1元", text(details.getWindow().getDecorView(), R.id.total_price));
        assertEquals("废纸", text(details.getWindow().getDecorView(), R.id.classify));
        RecyclerView lines = (RecyclerView) details.findViewById(R.id.rv_order_detail);
        waitFor("lines", () -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 3);
        assertEquals("书本纸", text(row(lines, 1), R.id.tv_classify));
        assertEquals("0.90元", text(row(lines, 1), R.id.total_price));
    }

    /** Cancelling from the details closes them; cancelling the cancelled order from the list not yet reloaded is refused. */
    @Test
    public void cancelFromDetailsThenAgainIsRefused() {
        int userId = logIn();
        placeOrder(userId);
        OrderActivity activity = launch(OrderActivity.class);
        View row = row(tab(activity, 0, 1), 0);
        tap(row.findViewById(R.id.item_left));
        ConfirmDetailActivity details = launch(ConfirmDetailActivity.class, next(activity));
        tap(details.findViewById(R.id.cancel_order));
        waitFor("details closed", details::isFinishing);
        // Once the details screen has closed, the server must hold no unfinished orders for this
        // user.
        assertEquals(0, openOrders(userId));

        // The list was not reloaded, so this stale row still offers cancel for the cancelled
        // order; the server's refusal surfaces as a toast.
        tap(row.findViewById(R.id.cancel_order));
        waitForToast("订单已取消");
    }
}
