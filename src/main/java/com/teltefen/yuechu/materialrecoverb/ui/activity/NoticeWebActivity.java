package com.teltefen.yuechu.materialrecoverb.ui.activity;

/**
 * Page of a notice, opened from the home tab's scrolling notices. Reads the id from the extra
 * "noticeId" and loads Constant.BASE_URL + "noticePage?noticeId=" + id.
 */
public class NoticeWebActivity extends BaseWebActivity {

    public NoticeWebActivity() {
        // The title, the extra key and the query parameter are fixed for every notice.
        super("公告详情", "noticeId", "noticePage?noticeId=");
    }
}
