package com.teltefen.yuechu.materialrecoverb.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teltefen.yuechu.materialrecoverb.R;

/**
 * View holder for any item layout: finds the row's views by id once and keeps them.
 */
public class CommonVH extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonVH(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        // Looked up by id once per row and then served from the cache.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A null result is stored too, so an id missing from the row is looked up again on
            // each call.
            mViews.put(id, view);
        }
        return view;
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setClick(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    /**
     * Loads the picture at url; the placeholder shows while it loads and when it fails.
     */
    public void setGlideImage(int id, String url) {
        // Glide ties the load to the item view's context.
        Glide.with(itemView.getContext())
                .load(url)
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .into((ImageView) getView(id));
    }
}
