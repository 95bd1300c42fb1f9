package com.teltefen.yuechu.materialrecoverb.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltefen.yuechu.materialrecoverb.net.Listener;
import com.teltefen.yuechu.materialrecoverb.utils.CommonVH;

import java.util.List;

/**
 * List adapter over one item layout: every row is a CommonVH and the subclass fills it in convert.
 * The listeners are set by the screen and called by the subclass's click handlers.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<CommonVH> {

    /**
     * Used only to inflate rows.
     */
    private final Context mContext;
    /**
     * The caller's list itself is held. Changes to it show once the adapter is notified.
     */
    private final List<T> mList;
    private final int mItemLayoutId;

    protected Listener.OnItemClickListener mClickListener;
    protected Listener.DeleteListener mDeleteListener;
    protected Listener.ConfirmListener mConfirmListener;
    protected Listener.ConfirmCount mUpdate;

    /**
     * list may be null; the adapter then has no rows.
     */
    public BaseAdapter(Context context, List<T> list, int itemLayoutId) {
        this.mContext = context;
        this.mList = list;
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * Fills the row at position; the whole list is passed so handlers can change the item.
     */
    protected abstract void convert(CommonVH commonVH, List<T> beans, int position);

    @Override
    public CommonVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        return new CommonVH(view);
    }

    @Override
    public void onBindViewHolder(CommonVH holder, int position) {
        // position is the adapter position at bind time; handlers that run later must not rely on
        // it still matching.
        convert(holder, mList, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so convert never runs without a list.
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClick(Listener.OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public void setDeleteListener(Listener.DeleteListener deleteListener) {
        this.mDeleteListener = deleteListener;
    }

    public void setConfirmListener(Listener.ConfirmListener confirmListener) {
        this.mConfirmListener = confirmListener;
    }

    /**
     * Sets the listener that gets the whole list after a quantity changes.
     */
    public void upData(Listener.ConfirmCount update) {
        this.mUpdate = update;
    }
}
