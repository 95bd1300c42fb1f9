/*
 * Shows a grid of ClassifyModel categories, each with an image loaded from the upload path and its
 * class name, and two actions per cell. Tapping R.id.re_classify calls the OnItemClick callback,
 * and tapping R.id.short_cut calls the Shortcut callback, each with the cell position. Both
 * callbacks are supplied after construction through the two setters.
 */
package com.teltefen.yuechu.materialrecoverb.ui.adapter;

import android.content.Context;
import android.view.View;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.base.BaseAdapter;
import com.teltefen.yuechu.materialrecoverb.model.ClassifyModel;
import com.teltefen.yuechu.materialrecoverb.utils.CommonVH;

import java.util.List;

public class GridAdapter extends BaseAdapter<ClassifyModel> {

    /**
     * Set through setItemClick and needed before any R.id.re_classify tap, since the handler calls
     * it directly.
     */
    private GridListener.OnItemClick mItemClick;
    /**
     * Set through setShortcut and needed before any R.id.short_cut tap.
     */
    private GridListener.Shortcut mShortcut;

    public GridAdapter(Context context, List<ClassifyModel> mList, int itemLayoutId) {
        super(context, mList, itemLayoutId);
    }

    /**
     * 设置按钮的监听
     * */
    public void setItemClick(GridListener.OnItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    /**
     * 捷径按钮
     * */
    public void setShortcut(GridListener.Shortcut shortcut) {
        this.mShortcut = shortcut;
    }

    @Override
    protected void convert(CommonVH commonVH, List<ClassifyModel> beans, final int position) {
        commonVH.setGlideImage(R.id.classify_image,"http://images.example:8080/upload/" + beans.get(position).getCategoryImg());
        commonVH.setText(R.id.classify_name, beans.get(position).getfPriceClassName());
        // These handlers are plain View.OnClickListener instances, not NoDoubleClickListener as in
        // the other adapters.
        commonVH.setClick(R.id.re_classify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClick.intentProduct(position);
            }
        });
        commonVH.setClick(R.id.short_cut, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShortcut.shortcutCommodity(position);
            }
        });
    }

    /**
     * Groups the two callback types so a caller can implement each one separately.
     */
    public interface GridListener{
        interface OnItemClick{
            void intentProduct(int position);
        }
        interface Shortcut{
            void shortcutCommodity(int position);
        }
    }

}
