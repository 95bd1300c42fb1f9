/*
 * Fills one order-statistics row from the model at the given position: order id, amount, order
 * time, class name and a product image. The row and its order-again button are wired to two
 * listeners held by the base adapter. Row taps go to mClickListener and order-again taps go to
 * mConfirmListener, each with the row position, so the owning screen decides what happens. Neither
 * listener is null-checked here, so both need to be set before a row can be tapped.
 */
package com.teltefen.yuechu.materialrecoverb.ui.adapter;

import android.content.Context;
import android.view.View;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.base.BaseAdapter;
import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.utils.CommonVH;
import com.teltefen.yuechu.materialrecoverb.utils.NoDoubleClickListener;

import java.util.List;

public class RightAdapter extends BaseAdapter<OrderStatisticsModel> {


    public RightAdapter(Context mContext, List<OrderStatisticsModel> mList, int mLayoutId) {
        super(mContext, mList, mLayoutId);
    }

    @Override
    protected void convert(CommonVH holder, List<OrderStatisticsModel> beans, final int position) {

        String orderId = String.valueOf(beans.get(position).getOrderId());
        String allPrice = String.valueOf(beans.get(position).getTransactionAmount());
        String orderTime = beans.get(position).getLowerOrderTime();
        String classify = beans.get(position).getFPriceClassName();

        // The image address is the fixed upload prefix plus the category image name, loaded into
        // the image view through the holder.
        String url = "http://files.example:8080/upload/" + beans.get(position).getCategoryImg();
        holder.setGlideImage(R.id.product_image,url);

        holder.setText(R.id.total_price,allPrice);
        holder.setText(R.id.order_number,orderId);
        // Null time and class name are replaced with empty strings, so a reused row shows blank
        // text instead of the last row's values or "null".
        if (orderTime == null){
            orderTime = "";
        }
        holder.setText(R.id.order_time,orderTime);
        if (classify == null){
            classify = "";
        }
        holder.setText(R.id.classify,classify);

        // The position is final so each anonymous listener keeps the position that was bound to
        // this row.
        holder.setClick(R.id.item_right, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mClickListener.onItemClick(v,position);
            }
        });

        holder.setClick(R.id.order_again, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mConfirmListener.onConfirmItem(v,position);
            }
        });
    }
}
