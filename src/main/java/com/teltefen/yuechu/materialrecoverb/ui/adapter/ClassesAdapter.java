/*
 * Binds a list of plain strings to rows, writing each string into R.id.type_name and forwarding
 * clicks with the row position to the inherited item click listener.
 */
package com.teltefen.yuechu.materialrecoverb.ui.adapter;

import android.content.Context;
import android.view.View;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.base.BaseAdapter;
import com.teltefen.yuechu.materialrecoverb.utils.CommonVH;
import com.teltefen.yuechu.materialrecoverb.utils.NoDoubleClickListener;

import java.util.List;

public class ClassesAdapter extends BaseAdapter<String> {
    public ClassesAdapter(Context context, List<String> mList, int itemLayoutId) {
        super(context, mList, itemLayoutId);
    }

    @Override
    protected void convert(final CommonVH commonVH, List<String> beans, final int position) {
       commonVH.setText(R.id.type_name,beans.get(position));
        // The click is attached to R.id.detail_classify rather than to the R.id.type_name view
        // that shows the string.
        commonVH.setClick(R.id.detail_classify, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                mClickListener.onItemClick(view,position);
            }
        });
    }
}
