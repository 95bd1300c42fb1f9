package com.teltefen.yuechu.materialrecoverb.model;

/**
 * One entry of the getNotices response; noticeContent is the scrolling line and the page text.
 * Filled by Gson, so it has no setters.
 */
public class NoticeModel {

    /**
     * Field names are the JSON keys; renaming one leaves it unset.
     */
    private int noticeId;
    private String noticeContent;

    public int getNoticeId() {
        return noticeId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }
}
