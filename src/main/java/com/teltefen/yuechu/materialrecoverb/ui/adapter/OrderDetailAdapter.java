/*
 * Binds OrderDetailModel lines to read-only rows showing the product image, a shortened commodity
 * name, unit price per unit, actual quantity and the line total with 元; no click handlers are
 * attached.
 */
package com.teltefen.yuechu.materialrecoverb.ui.adapter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.base.BaseAdapter;
import com.teltefen.yuechu.materialrecoverb.model.OrderDetailModel;
import com.teltefen.yuechu.materialrecoverb.utils.CommonVH;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter<OrderDetailModel> {
    public OrderDetailAdapter(Context context, List<OrderDetailModel> mList, int itemLayoutId) {
        super(context, mList, itemLayoutId);
    }

    @Override
    protected void convert(CommonVH commonVH, List<OrderDetailModel> beans, int position) {
        String name;
        // A null name becomes empty text, so the length check below has a value to work on.
        if(beans.get(position).getCommodityName()==null){
            name="";
        }else{
            name=beans.get(position).getCommodityName();
        }
        // With no icon the placeholder shows, so a recycled row drops the previous picture.
        String icon=beans.get(position).getIcon();
        if(icon!=null) {
            commonVH.setGlideImage(R.id.product_image, "http://images.example:8080/upload/"+icon);
        } else {
            commonVH.setGlideImage(R.id.product_image, null);
        }
        // Names longer than 8 characters are cut to 8 plus an ellipsis. A 10-character name shows
        // its first 8 followed by "...", while names of 8 or fewer show in full.
        commonVH.setText(R.id.tv_classify,name.length()>8?name.substring(0,8)+"...":name);
        // A price of 3 with unit kg, for example, is shown as 3/kg.
        commonVH.setText(R.id.price,beans.get(position).getPrice() + "/" + beans.get(position).getUnit());
        commonVH.setText(R.id.count_order,String.valueOf(beans.get(position).getActualNumber()));
        commonVH.setText(R.id.total_price,beans.get(position).getTotalPrice()+"元");
    }
}
