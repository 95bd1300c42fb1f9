// Stand-in for the outside library Baidu OCR SDK (com.baidu.ocr), a licence-bound cloud service; not the original code.
package com.baidu.ocr.ui.camera;

import android.content.Context;

/**
 * Loads the on-device picture quality model, which needs the service's licence. None is part of
 * this build, so {@link #init} always reports the licence error.
 */
public final class CameraNativeHelper {

    /** Error code for a licence that could not be verified. */
    private static final int ERROR_LICENSE = 11;

    /** Receives the reason the model could not be loaded. */
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    private CameraNativeHelper() {
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        callback.onError(ERROR_LICENSE,
                new IllegalStateException("No licence for the on-device quality model"));
    }

    public static void release() {
        // init never loads the model, so there is nothing to free.
    }
}
