package com.teltefen.yuechu.materialrecoverb.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line notice board: shows the texts one at a time, each new text sliding up from below while
 * auto-scroll is on, and reports a tap with the index of the text shown.
 */
public class VerticalTextView extends TextSwitcher {

    /**
     * Defaults until setText(float, int, int) is called: size in sp, padding in dp, both times in
     * ms.
     */
    private float mTextSize = 15;
    private int mPadding = 2;
    private int mTextColor = Color.BLACK;
    private long mStillTime = 3000;
    private long mAnimTime = 300;

    private final List<String> mTextList = new ArrayList<>();
    /** Index of the text on screen, or -1 when there is none. */
    private int mCurrentIndex = -1;
    private boolean mAutoScroll;
    private OnItemClickListener mItemClickListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Advances one text and reposts itself. With one text or none it stops without reposting, so
     * the next schedule has to come from scheduleNext.
     */
    private final Runnable mNextText = new Runnable() {
        @Override
        public void run() {
            if (mTextList.size() > 1) {
                // Wraps to 0 after the last text, e.g. with 3 texts the order is 0, 1, 2, 0.
                mCurrentIndex = (mCurrentIndex + 1) % mTextList.size();
                setText(mTextList.get(mCurrentIndex));
                // The delay includes the slide, so the still time counts from the end of the
                // animation. With the defaults, 300 + 3000 = 3300 ms between changes.
                mHandler.postDelayed(this, mAnimTime + mStillTime);
            }
        }
    };

    /** Receives the index (in the list given to setTextList) of the tapped text. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                styleText(textView);
                return textView;
            }
        });
        applyAnimations();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bounds are checked because the index is -1 when there are no texts.
                if (mItemClickListener != null && mCurrentIndex >= 0 && mCurrentIndex < mTextList.size()) {
                    mItemClickListener.onItemClick(mCurrentIndex);
                }
            }
        });
    }

    /**
     * Sets the look of the texts.
     *
     * @param size    text size in sp
     * @param padding padding on every side in dp
     * @param color   text colour
     */
    public void setText(float size, int padding, int color) {
        mTextSize = size;
        mPadding = padding;
        mTextColor = color;
        // Views already made are restyled here; views the factory makes later get the new values
        // through styleText.
        for (int i = 0; i < getChildCount(); i++) {
            styleText((TextView) getChildAt(i));
        }
    }

    /** How long, in ms, a text stays still before the next one comes in. */
    public void setTextStillTime(long time) {
        mStillTime = time;
    }

    /** Duration, in ms, of the slide from one text to the next. */
    public void setAnimTime(long time) {
        mAnimTime = time;
        // Each animation keeps the duration it was built with, so both are rebuilt to pick up the
        // new time.
        applyAnimations();
    }

    /** Replaces the texts and shows the first one at once. */
    public void setTextList(List<String> texts) {
        // Drops a pending change before scheduleNext posts again. Without this, two runnables
        // would run and the texts would change twice as often.
        mHandler.removeCallbacks(mNextText);
        mTextList.clear();
        mTextList.addAll(texts);
        if (mTextList.isEmpty()) {
            mCurrentIndex = -1;
            // setCurrentText swaps the text without the slide animation.
            setCurrentText("");
        } else {
            mCurrentIndex = 0;
            setCurrentText(mTextList.get(0));
        }
        // The first change comes only after a full still time, and only while auto-scroll is on.
        scheduleNext();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Starts moving to the next text every still time; texts set later scroll too. */
    public void startAutoScroll() {
        mAutoScroll = true;
        mHandler.removeCallbacks(mNextText);
        scheduleNext();
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mNextText);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a re-attach from leaving two runnables posted.
        mHandler.removeCallbacks(mNextText);
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the changes before detaching, so the main-looper handler does not keep driving a
        // view that is off screen.
        mHandler.removeCallbacks(mNextText);
        super.onDetachedFromWindow();
    }

    private void scheduleNext() {
        if (mAutoScroll && mTextList.size() > 1) {
            mHandler.postDelayed(mNextText, mStillTime);
        }
    }

    private void styleText(TextView textView) {
        // dp are converted to pixels and truncated, e.g. 2 dp at density 2.75 gives 5.5, so 5 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mPadding,
                getResources().getDisplayMetrics());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(mTextColor);
    }

    private void applyAnimations() {
        // The new text starts one parent height below and slides up into place. The old one slides
        // from place to one height above.
        Animation in = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        in.setDuration(mAnimTime);
        Animation out = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1);
        out.setDuration(mAnimTime);
        setInAnimation(in);
        setOutAnimation(out);
    }
}
