// Stand-in for the outside library Baidu OCR SDK (com.baidu.ocr), a licence-bound cloud service; not the original code.
package com.baidu.ocr.sdk.model;

/**
 * The token the cloud service hands out for a valid licence. The stand-in never hands one out.
 */
public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
