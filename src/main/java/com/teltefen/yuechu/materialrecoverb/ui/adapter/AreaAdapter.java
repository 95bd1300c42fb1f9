/*
 * Binds a list of AreaBean items to rows. Each row shows the area text in R.id.area_name, and a
 * click on that text goes to the item click listener inherited from BaseAdapter, together with the
 * row position.
 */
package com.teltefen.yuechu.materialrecoverb.ui.adapter;

import android.content.Context;
import android.view.View;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.base.BaseAdapter;
import com.teltefen.yuechu.materialrecoverb.model.AreaBean;
import com.teltefen.yuechu.materialrecoverb.utils.CommonVH;
import com.teltefen.yuechu.materialrecoverb.utils.NoDoubleClickListener;

import java.util.List;

public class AreaAdapter extends BaseAdapter<AreaBean> {
    public AreaAdapter(Context context, List<AreaBean> mList, int itemLayoutId) {
        super(context, mList, itemLayoutId);
    }

    @Override
    protected void convert(final CommonVH commonVH, List<AreaBean> beans, final int position) {
        commonVH.setText(R.id.area_name,beans.get(position).getArea());
        commonVH.setClick(R.id.area_name, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // position is captured as final when the row is bound, so the callback reports the
                // index the row had at bind time.
                mClickListener.onItemClick(view,position);
            }
        });
    }
}
