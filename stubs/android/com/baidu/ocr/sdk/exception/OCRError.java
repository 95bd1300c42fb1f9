// Stand-in for the outside library Baidu OCR SDK (com.baidu.ocr), a licence-bound cloud service; not the original code.
package com.baidu.ocr.sdk.exception;

/**
 * Why an OCR call failed; the message is meant for the user.
 */
public class OCRError extends Exception {

    private static final long serialVersionUID = 1L;

    public OCRError(String message) {
        super(message);
    }
}
