// Stand-in for the outside library Baidu OCR SDK (com.baidu.ocr), a licence-bound cloud service; not the original code.
package com.baidu.ocr.sdk.model;

/**
 * The fields read from an ID card. The stand-in never recognises a card, so none is made.
 */
public class IDCardResult {

    private final String idNumber;
    private final String name;

    public IDCardResult(String idNumber, String name) {
        this.idNumber = idNumber;
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getName() {
        return name;
    }
}
