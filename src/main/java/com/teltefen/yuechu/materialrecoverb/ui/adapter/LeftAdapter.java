/*
 * Binds OrderStatisticsModel orders to rows showing image, amount, id, time and class name, with
 * three actions forwarded with the row position to listeners inherited from BaseAdapter. A row tap
 * goes to the item click listener, R.id.cancel_order goes to the delete listener and
 * R.id.confirm_order goes to the confirm listener. The confirm button is made visible only when
 * the order state is 2.
 */
package com.teltefen.yuechu.materialrecoverb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.base.BaseAdapter;
import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.utils.CommonVH;
import com.teltefen.yuechu.materialrecoverb.utils.NoDoubleClickListener;

import java.util.List;

public class LeftAdapter extends BaseAdapter<OrderStatisticsModel> {

    /**
     * Reassigned on each bind to the confirm button of the row being bound.
     */
    private Button mConfirm;

    public LeftAdapter(Context context, List<OrderStatisticsModel> mList, int itemLayoutId) {
        super(context, mList, itemLayoutId);
    }

    @Override
    protected void convert(final CommonVH commonVH, List<OrderStatisticsModel> beans, final int position) {

        String orderNumber = String.valueOf(beans.get(position).getOrderId());
        String orderPrice = String.valueOf(beans.get(position).getTransactionAmount());
        // Unlike FinishOrderAdapter, the amount here has no 元 suffix, and a null time shows as
        // empty text rather than the text "null".
        String orderTime = beans.get(position).getLowerOrderTime();
        String classify = beans.get(position).getFPriceClassName();
        commonVH.setGlideImage(R.id.product_image,"http://images.example:8080/upload/" + beans.get(position).getCategoryImg());
        commonVH.setText(R.id.total_price, orderPrice);
        commonVH.setText(R.id.order_number, orderNumber);
        if (orderTime == null) {
            orderTime = "";
        }
        commonVH.setText(R.id.order_time, orderTime);
        if (classify == null) {
            classify = "";
        }
        commonVH.setText(R.id.classify, classify);

        //如果状态等于2，显示确定按钮
        if (beans.get(position).getState() == 2) {
            // Both branches set visibility explicitly, so a recycled row whose earlier order had
            // state 2 does not keep the button visible for an order in another state.
            mConfirm = (Button) commonVH.getView(R.id.confirm_order);
            mConfirm.setVisibility(View.VISIBLE);
        } else {
            mConfirm = (Button) commonVH.getView(R.id.confirm_order);
            mConfirm.setVisibility(View.GONE);
        }

        commonVH.setClick(R.id.item_left, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mClickListener.onItemClick(v, position);
            }
        });
        commonVH.setClick(R.id.cancel_order, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Cancel and confirm both report only the position; the listener must look the
                // order up in its own list.
                mDeleteListener.onDeleteItem(v, position);
            }
        });
        commonVH.setClick(R.id.confirm_order, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mConfirmListener.onConfirmItem(v, position);
            }
        });

    }
}
