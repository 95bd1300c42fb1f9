/*
 * Banner image loader that hands each picture to Glide and shows the placeholder while it loads
 * and when it fails.
 */
package com.teltefen.yuechu.materialrecoverb.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teltefen.yuechu.materialrecoverb.R;

/**
 * The banner's image loader: each banner picture (its address) goes through Glide.
 */
public class GlideImageLoader2 extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is passed on unconverted, so Glide gets whatever the banner was given.
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .into(imageView);
    }
}
