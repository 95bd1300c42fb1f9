package com.teltefen.yuechu.materialrecoverb.base;

import android.os.Environment;

/**
 * App-wide settings: the API's address and the folder the signature pictures are saved in.
 */
public final class Constant {

    /**
     * The API's address, ending in a slash as Retrofit requires. The system property
     * "recover.api" overrides the default.
     */
    public static final String BASE_URL = withSlash(
            System.getProperty("recover.api", "http://127.0.0.1:8089/"));

    /**
     * Folder of the signature pictures, named after the order id.
     */
    public static final String SIGN_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/recovery/sign/";

    /**
     * Holds constants only; no instances.
     */
    private Constant() {
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
