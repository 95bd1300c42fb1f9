// Stand-in for the outside library Banner (com.youth.banner); not the original code.
package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of pictures one at a time through an {@link ImageLoader}. While auto-play is on it
 * moves to the next picture after every delay (only while attached to a window); a tap reports the
 * current picture's position counted from 1.
 */
public class Banner extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private ImageView mImageView;
    private OnBannerClickListener mClickListener;
    private int mDelayTime = 2000;
    private int mBannerStyle;
    private boolean mAutoPlay = true;
    private boolean mAttached;
    private int mCurrent;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            show((mCurrent + 1) % mImages.size());
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        mImages.addAll(images);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        mClickListener = listener;
        return this;
    }

    /** Shows the first picture and starts auto-play; calling it again starts over. */
    public Banner start() {
        if (mImageView == null) {
            // One ImageView is reused for every picture, so pictures change with no swipe or
            // slide; the library pages through them with a ViewPager that the user can also swipe.
            mImageView = mImageLoader.createImageView(getContext());
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null && !mImages.isEmpty()) {
                        mClickListener.OnBannerClick(mCurrent + 1);
                    }
                }
            });
            addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mImages.isEmpty()) {
            mHandler.removeCallbacks(mNext);
            mCurrent = 0;
            mImageView.setImageDrawable(null);
            invalidate();
        } else {
            show(0);
            scheduleNext();
        }
        return this;
    }

    private void show(int position) {
        mCurrent = position;
        mImageLoader.displayImage(getContext(), mImages.get(position), mImageView);
        invalidate();
    }

    private void scheduleNext() {
        mHandler.removeCallbacks(mNext);
        if (mAttached && mAutoPlay && mImages.size() > 1 && mImageView != null) {
            mHandler.postDelayed(mNext, mDelayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mImages.size();
        // Only circle dots are drawn; every other style, such as the library's number or title
        // indicators, shows no indicator here.
        if (mBannerStyle != BannerConfig.CIRCLE_INDICATOR || count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float gap = 12 * density;
        float x = (getWidth() - (count - 1) * gap) / 2f;
        float y = getHeight() - 10 * density;
        for (int i = 0; i < count; i++) {
            mDotPaint.setColor(i == mCurrent ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(x + i * gap, y, 3 * density, mDotPaint);
        }
    }
}
