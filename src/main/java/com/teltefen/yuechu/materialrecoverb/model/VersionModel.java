package com.teltefen.yuechu.materialrecoverb.model;

/**
 * Response body of getVersion: the newest version name and where its package is downloaded.
 */
public class VersionModel {

    /**
     * A String, so it holds a version name; it is not the integer versionCode of the Android
     * package.
     */
    private String versionCode;
    private String downloadPath;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
