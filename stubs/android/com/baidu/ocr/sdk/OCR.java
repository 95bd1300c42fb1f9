// Stand-in for the outside library Baidu OCR SDK (com.baidu.ocr), a licence-bound cloud service; not the original code.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

/**
 * Entry to the cloud recognition service. The service needs a licence that is not part of this
 * build, so every call answers {@code onError} and no licence is ever loaded.
 */
public final class OCR {

    static final String UNAVAILABLE = "身份证识别服务及其授权在此版本中不可用";

    private static OCR sInstance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    /** Would fetch a token with the licence file {@code licenseFile}; always refuses. */
    public void initAccessToken(OnResultListener<AccessToken> listener, String licenseFile,
                                Context context) {
        // This stub always fails here. The real SDK returns a token for a valid licence.
        listener.onError(new OCRError(UNAVAILABLE + "（" + licenseFile + "）"));
    }

    /** The loaded licence; none is ever loaded, so always null. */
    public String getLicense() {
        return null;
    }

    /** Would recognise the ID card in {@code params}; always refuses. */
    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        listener.onError(new OCRError(UNAVAILABLE));
    }
}
