/*
 * Groups callback interfaces: three report a view and its position, and one hands over a list of
 * ProductModel.
 */
package com.teltefen.yuechu.materialrecoverb.net;

import android.view.View;

import com.teltefen.yuechu.materialrecoverb.model.ProductModel;

import java.util.List;

public interface Listener {

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    interface DeleteListener {
        void onDeleteItem(View view, int position);
    }

    interface ConfirmListener {
        void onConfirmItem(View view, int position);
    }

    /**
     * upData receives the whole list, not a position.
     */
    interface ConfirmCount {
        void upData(List<ProductModel> list);
    }

}
