package com.teltefen.yuechu.materialrecoverb.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round picture (the user's avatar); the circle is drawn by the circleimageview library.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        // This two-argument constructor is the one layout inflation calls.
        super(context, attrs);
    }
}
