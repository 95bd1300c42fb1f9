/*
 * Shows one order-detail line from the model at the given position. It sets a name shortened for
 * display, a product image or a placeholder, the unit price with its unit, a quantity and the
 * total in yuan. For the quantity, the actual number wins, and the expected number is shown only
 * while the actual number is zero.
 */
package com.teltefen.yuechu.materialrecoverb.ui.adapter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.base.BaseAdapter;
import com.teltefen.yuechu.materialrecoverb.model.OrderDetailModel;
import com.teltefen.yuechu.materialrecoverb.utils.CommonVH;

import java.math.BigDecimal;
import java.util.List;

public class UnFinishAdapter extends BaseAdapter<OrderDetailModel> {


    public UnFinishAdapter(Context mContext, List<OrderDetailModel> mList, int mLayoutId) {
        super(mContext, mList, mLayoutId);
    }

    @Override
    protected void convert(CommonVH holder, List<OrderDetailModel> beans, int position) {
        // A null name is turned into an empty string, so the length check below can run.
        String commodityName = "";
        if (beans.get(position).getCommodityName()==null){
            commodityName = "";
        }else {
            commodityName = beans.get(position).getCommodityName();
        }

        String icon = beans.get(position).getIcon();
        // Without an icon the placeholder shows, so a recycled row drops the previous picture.
        if (icon!=null){
            String url = "http://files.example:8080/upload/" + icon;
            holder.setGlideImage(R.id.product_image,url);
        } else {
            holder.setGlideImage(R.id.product_image,null);
        }

        // Only names longer than eight characters are cut. A ten-character name shows its first
        // eight characters plus "...", while an eight-character name stays whole.
        if (commodityName.length()>8){
            commodityName = commodityName.substring(0,8)+"...";
        }
        holder.setText(R.id.tv_classify,commodityName);  //分类
        // The price and unit are joined with a slash; for example, price 2.5 and unit kg show as
        // "2.5/kg".
        holder.setText(R.id.price,beans.get(position).getPrice()+"/"+beans.get(position).getUnit());

        // compareTo is used rather than equals so scale is ignored. An actual number of 0.00
        // counts as zero here, but equals would treat it as different from 0.
        if ((beans.get(position).getActualNumber().compareTo(BigDecimal.valueOf(0)))==0){
            holder.setText(R.id.count_order,String.valueOf(beans.get(position).getExpectNumber()));
        }else {
            holder.setText(R.id.count_order,String.valueOf(beans.get(position).getActualNumber()));
        }
        // The total is printed as its string form followed by the yuan suffix.
        holder.setText(R.id.total_price,beans.get(position).getTotalPrice()+"元");
    }
}
