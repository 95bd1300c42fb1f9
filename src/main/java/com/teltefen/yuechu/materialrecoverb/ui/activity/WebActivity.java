package com.teltefen.yuechu.materialrecoverb.ui.activity;

/**
 * News page, opened from the home tab's news list. Reads the id from the extra "newId"
 * and loads Constant.BASE_URL + "newsPage?newId=" + id.
 */
public class WebActivity extends BaseWebActivity {

    public WebActivity() {
        // The extra key and the query parameter share the name newId.
        super("新闻详情", "newId", "newsPage?newId=");
    }
}
