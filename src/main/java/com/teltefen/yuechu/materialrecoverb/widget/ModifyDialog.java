package com.teltefen.yuechu.materialrecoverb.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.teltefen.yuechu.materialrecoverb.R;

/**
 * Quantity dialog: an edit field with minus and plus buttons and cancel / confirm. The view is
 * built in the constructor, so callers can fill the field and set the listeners before show().
 */
public class ModifyDialog extends Dialog {

    /** The quantity being edited. */
    public final EditText carNum;
    public final TextView less;
    public final TextView add;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    public ModifyDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout has to be set before findViewById, or every field below would be null.
        setContentView(R.layout.dialog_modify);
        carNum = findViewById(R.id.car_num);
        less = findViewById(R.id.less);
        add = findViewById(R.id.add);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
    }
}
