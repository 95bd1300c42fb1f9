package com.teltefen.yuechu.materialrecoverb.ui.activity;

/**
 * Page of a banner, opened from the home tab's banner. Reads the id from the extra "sowingMapId"
 * and loads Constant.BASE_URL + "bannerPage?sowingMapId=" + id.
 */
public class BannerWebActivity extends BaseWebActivity {

    public BannerWebActivity() {
        // The id is appended as is, so the path ends with "=".
        super("详情", "sowingMapId", "bannerPage?sowingMapId=");
    }
}
