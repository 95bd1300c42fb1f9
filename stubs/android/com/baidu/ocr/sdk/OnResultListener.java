// Stand-in for the outside library Baidu OCR SDK (com.baidu.ocr), a licence-bound cloud service; not the original code.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Receives the answer of an OCR call: a result or an error.
 */
public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
