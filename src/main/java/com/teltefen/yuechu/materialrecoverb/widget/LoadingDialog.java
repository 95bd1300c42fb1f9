package com.teltefen.yuechu.materialrecoverb.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.teltefen.yuechu.materialrecoverb.R;

/**
 * Small progress spinner with a "加载中..." text, shown while a request runs. The content view is
 * set in onCreate, so callers may still request window features after construction.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.WidgetLoadingDialog);
        // A tap outside does not close the spinner while a request runs.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here rather than in the constructor, so requestWindowFeature after construction
        // still works.
        setContentView(R.layout.dialog_loading);
    }
}
