package com.teltefen.yuechu.materialrecoverb.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teltefen.yuechu.materialrecoverb.R;

/**
 * Loads pictures into image views through Glide.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Loads the picture at url; the placeholder shows while it loads and when it fails.
     */
    public static void loadAll(Context context, String url, ImageView imageView) {
        // Glide ties the load to the given context's lifecycle.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .into(imageView);
    }
}
