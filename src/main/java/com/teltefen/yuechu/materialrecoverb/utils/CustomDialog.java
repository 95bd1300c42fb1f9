package com.teltefen.yuechu.materialrecoverb.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.teltefen.yuechu.materialrecoverb.R;

/**
 * Update prompt: "发现新版本，是否更新？" with 取消, which closes it, and 更新
 * (tvDialogDisSure), whose click the caller sets.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content is set in the constructor, so the caller can find tvDialogDisSure and set
        // its click before show().
        setContentView(R.layout.dialog_update);
        findViewById(R.id.tvDialogDisCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; it does nothing else.
                dismiss();
            }
        });
    }
}
