package com.teltefen.yuechu.materialrecoverb.utils;

import android.app.Dialog;
import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.R;

/**
 * Download progress for the update: a horizontal bar (update_progress, 0 to 100) that the caller
 * moves.
 */
public class DownloadDialog extends Dialog {

    public DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content is set in the constructor, so the caller can find update_progress right
        // away.
        setContentView(R.layout.dialog_download);
        // A stray tap must not hide the bar while the download still runs.
        setCanceledOnTouchOutside(false);
    }
}
