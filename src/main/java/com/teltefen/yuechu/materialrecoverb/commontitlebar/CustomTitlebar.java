package com.teltefen.yuechu.materialrecoverb.commontitlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltefen.yuechu.materialrecoverb.R;

/**
 * Title bar with a back arrow (iv_left), a centred title (tv_title) and an optional right text
 * (tv_right). The title and right text come from the layout attributes barTitle and
 * barRightText, and barShowBack="false" leaves the arrow out; taps on the arrow and the right text go to the listener set with setAction.
 */
public class CustomTitlebar extends RelativeLayout {

    /**
     * Only the title can change later; the other views are set once here.
     */
    private final TextView mTvTitle;
    private TitleBarOnClickListener mListener;

    /** Receives the tapped view: iv_left or tv_right. */
    public interface TitleBarOnClickListener {
        void performAction(View view);
    }

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public CustomTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this bar, so the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this, true);
        // The default colour applies only when the layout gives no background.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.tab_blue));
        }
        ImageView ivLeft = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        TextView tvRight = findViewById(R.id.tv_right);

        // recycle must come after the last read from the array.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitlebar);
        String title = a.getString(R.styleable.CustomTitlebar_barTitle);
        String rightText = a.getString(R.styleable.CustomTitlebar_barRightText);
        boolean showBack = a.getBoolean(R.styleable.CustomTitlebar_barShowBack, true);
        a.recycle();
        if (!showBack) {
            ivLeft.setVisibility(View.GONE);
        }
        mTvTitle.setText(title);
        // Missing or empty right text hides the view, so it takes no taps.
        if (TextUtils.isEmpty(rightText)) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setText(rightText);
        }

        // One handler for both views: the tapped view tells which one. Taps before setAction are
        // ignored.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.performAction(v);
                }
            }
        };
        ivLeft.setOnClickListener(click);
        tvRight.setOnClickListener(click);
    }

    /** Sets the title text. */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * A later call replaces the listener; null stops reporting.
     */
    public void setAction(TitleBarOnClickListener listener) {
        mListener = listener;
    }
}
