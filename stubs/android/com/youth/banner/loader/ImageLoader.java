// Stand-in for the outside library Banner (com.youth.banner); not the original code.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner picture into the banner's image view; the app supplies the loading.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Makes the view the banner shows its pictures in. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // The library's version leaves the scale type unset.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
