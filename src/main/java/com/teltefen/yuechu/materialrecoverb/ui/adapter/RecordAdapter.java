/*
 * Fills one row of a withdrawal-record list from the record at the given position. The row shows
 * the time, order number, amount and status. A null time or a zero id is written as empty text, so
 * a reused row never keeps the previous record's values.
 */
package com.teltefen.yuechu.materialrecoverb.ui.adapter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.base.BaseAdapter;
import com.teltefen.yuechu.materialrecoverb.model.WithdrawRecordModel;
import com.teltefen.yuechu.materialrecoverb.utils.CommonVH;

import java.math.BigDecimal;
import java.util.List;

public class RecordAdapter extends BaseAdapter<WithdrawRecordModel> {

    public RecordAdapter(Context mContext, List<WithdrawRecordModel> mList, int mLayoutId) {
        super(mContext, mList, mLayoutId);
    }

    @Override
    protected void convert(CommonVH holder, List<WithdrawRecordModel> beans, int position) {
        // The null check is needed because String.valueOf on a null object yields the text "null",
        // not an empty string.
        if (beans.get(position).getWithdrawTime()!=null){
            holder.setText(R.id.record_time,String.valueOf(beans.get(position).getWithdrawTime()));
       } else {
            holder.setText(R.id.record_time,"");
        }
        int withdrawId = beans.get(position).getWithdrawId();
        // An id of 0 is treated as absent, so the row shows no order number.
        if (withdrawId!=0){
            holder.setText(R.id.order_number,String.valueOf(withdrawId));
        } else {
            holder.setText(R.id.order_number,"");
        }

        BigDecimal cash = beans.get(position).getWithdrawMoney();
        // The amount is printed as the BigDecimal's own string form with the yuan suffix appended.
        holder.setText(R.id.record_cash,cash+"元");
        String status = "";
        int state = beans.get(position).getState();
        // Only state 1 shows the success label. Every other value, including 0 or any unknown
        // code, shows the under-review label.
        if (1 == state){
            status = "提现成功";
        }else {
            status = "审核中";
        }
        holder.setText(R.id.record_status,status);
    }
}
