/*
 * Looks up the activity's views by id and stores them in its fields. It wires the confirm button
 * to onViewClick through a DebouncingOnClickListener, and unbind undoes both. The one-argument
 * constructor searches the activity window's decor view. unbind clears target first, so a second
 * call throws IllegalStateException.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.commontitlebar.CustomTitlebar;

public class OrderAgainActivity_ViewBinding implements Unbinder {
    private OrderAgainActivity target;

    /**
     * Keeps the confirm button so unbind can detach its click listener.
     */
    private View view2131230812;

    @UiThread
    public OrderAgainActivity_ViewBinding(OrderAgainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderAgainActivity_ViewBinding(final OrderAgainActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomTitlebar.class);
        target.mAllPrice = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'mAllPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.confirm_order, "field 'mConfirmOrder' and method 'onViewClick'");
        target.mConfirmOrder = Utils.castView(view, R.id.confirm_order, "field 'mConfirmOrder'", Button.class);
        view2131230812 = view;
        // Debouncing drops extra taps that arrive right after a handled one, so a quick double tap
        // does not reach onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mAllCount = Utils.findRequiredViewAsType(source, R.id.all_count, "field 'mAllCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderAgainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvOrder = null;
        target.mTitle = null;
        target.mAllPrice = null;
        target.mConfirmOrder = null;
        target.mAllCount = null;

        // Removes the listener, which holds the activity, before the reference is cleared.
        view2131230812.setOnClickListener(null);
        view2131230812 = null;

    }
}
