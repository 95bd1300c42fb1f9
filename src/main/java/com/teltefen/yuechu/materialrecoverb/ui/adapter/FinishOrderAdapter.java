/*
 * Binds OrderStatisticsModel records to order rows. Each row shows a category image loaded from
 * the upload path, the order id, the transaction amount with a 元 suffix, the order time and the
 * price class name. A tap on R.id.item_order is forwarded with the position to the inherited item
 * click listener.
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

public class FinishOrderAdapter extends BaseAdapter<OrderStatisticsModel> {
    public FinishOrderAdapter(Context context, List<OrderStatisticsModel> mList, int itemLayoutId) {
        super(context, mList, itemLayoutId);
    }

    @Override
    protected void convert(final CommonVH commonVH, List<OrderStatisticsModel> beans, final int position) {
         commonVH.setGlideImage(R.id.product_image,"http://images.example:8080/upload/"+beans.get(position).getCategoryImg());
        String orderNumber=String.valueOf(beans.get(position).getOrderId());
        String orderPrice=String.valueOf(beans.get(position).getTransactionAmount());
        // String.valueOf turns a null time into the text "null", while a null class name below is
        // replaced by empty text instead.
        String orderTime=String.valueOf(beans.get(position).getLowerOrderTime());
        String classify=beans.get(position).getFPriceClassName();
        // An amount of 12.5, for example, is shown as 12.5元.
        commonVH.setText(R.id.total_price, orderPrice+"元");
        commonVH.setText(R.id.order_number, orderNumber);
        commonVH.setText(R.id.order_time, orderTime);
        // A missing class name is shown as empty text.
        if(classify==null){
            classify="";
        }
        commonVH.setText(R.id.classify,classify);
        commonVH.setClick(R.id.item_order, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                mClickListener.onItemClick(view,position);
            }
        });
    }
}
