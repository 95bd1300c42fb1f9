/*
 * Lists NewsModel articles in a RecyclerView with two layouts. Items with both a second and a
 * third image name get the three-image layout (view type 1); all others get the text layout with a
 * single image (type 0). onCreateViewHolder inflates the layout for the type and registers the
 * adapter itself as the row's click listener. onBindViewHolder stores the position in the row's
 * tag, and onClick reads that tag back and passes it to the OnItemClickListener set through
 * setItemClickListener. Clicks are ignored until a listener is set.
 */
package com.teltefen.yuechu.materialrecoverb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.model.NewsModel;
import com.teltefen.yuechu.materialrecoverb.utils.ImageLoader;

import java.util.List;

/**
 * 资讯列表
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The list is kept as passed in; getItemCount treats a null list as empty.
     */
    private List<NewsModel> mList;
    private OnItemClickListener onItemClick;
    private Context mContext;
    /**
     * mTitle and mSummary hold the values of the item bound last and are overwritten on every
     * onBindViewHolder call before either holder reads them.
     */
    private String mTitle;
    private String mSummary;

    public NewsAdapter(Context context, List<NewsModel> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 needs both extra image names non-null and non-empty; for example, imgTwo set but
        // imgThree empty gives type 0.
        if (mList.get(position).getImgTwo() != null && mList.get(position).getImgThree() != null
                && !"".equals(mList.get(position).getImgTwo()) && !"".equals(mList.get(position).getImgThree())) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder holder;
        View view;
        if (1 == viewType) {
            view = mInflater.inflate(R.layout.item_news_image, viewGroup, false);
            holder = new ImageViewHolder(view);
        } else {
            view = mInflater.inflate(R.layout.item_news, viewGroup, false);
            holder = new TitleViewHolder(view);
        }
        // One listener instance serves every row, and the tag set during binding tells the rows
        // apart.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        mTitle = mList.get(position).getNewTitle();
        mSummary = mList.get(position).getNewSummary();

        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            // The tag is rewritten on every bind, so a recycled view reports the position it
            // currently shows.
            titleHolder.itemView.setTag(position);
            titleHolder.mTitle.setText(mTitle);
            titleHolder.mContent.setText(mSummary);
            // Without an image name the placeholder replaces the old image of a recycled view.
            if (mList.get(position).getImgName() != null && !"".equals(mList.get(position).getImgName())) {
                ImageLoader.loadAll(mContext, "http://images.example:8080/upload/" + mList.get(position).getImgName(), titleHolder.mImageNews);
            } else {
                ImageLoader.loadAll(mContext, null, titleHolder.mImageNews);
            }
        } else {
            ImageViewHolder imgHolder = (ImageViewHolder) holder;
            imgHolder.itemView.setTag(position);
            imgHolder.mTitle.setText(mTitle);
            imgHolder.mContent.setText(mSummary);
            // The first image name is not checked here; getItemViewType guarantees only the second
            // and third are non-empty.
            ImageLoader.loadAll(mContext, "http://images.example:8080/upload/" + mList.get(position).getImgName(), imgHolder.mImageViewOne);
            ImageLoader.loadAll(mContext, "http://images.example:8080/upload/" + mList.get(position).getImgTwo(), imgHolder.mImageViewTwo);
            ImageLoader.loadAll(mContext, "http://images.example:8080/upload/" + mList.get(position).getImgThree(), imgHolder.mImageViewThree);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClick = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClick != null) {
            // The cast relies on the Integer tag that onBindViewHolder sets for both holder types.
            onItemClick.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * 文字新闻
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mContent;
        ImageView mImageNews;

        /**
         * Looks up the title, summary and single image views once, so binding does no repeated
         * findViewById calls.
         */
        public TitleViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.news_title);
            mContent = itemView.findViewById(R.id.news_content);
            mImageNews = itemView.findViewById(R.id.image_news);
        }
    }

    /**
     * 图片新闻
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        TextView mContent;
        ImageView mImageViewOne;
        ImageView mImageViewTwo;
        ImageView mImageViewThree;

        /**
         * Does the same for the three-image layout, which uses its own set of view ids.
         */
        public ImageViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.news_title_image);
            mContent = itemView.findViewById(R.id.news_content_image);
            mImageViewOne = itemView.findViewById(R.id.image_news_one);
            mImageViewTwo = itemView.findViewById(R.id.image_news_two);
            mImageViewThree = itemView.findViewById(R.id.image_news_three);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
