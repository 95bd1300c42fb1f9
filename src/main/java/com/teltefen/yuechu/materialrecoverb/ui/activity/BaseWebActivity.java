package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.base.Constant;
import com.teltefen.yuechu.materialrecoverb.commontitlebar.CustomTitlebar;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;

/**
 * Shows one server page in a WebView under a title bar. Subclasses name the title, the extra that
 * carries the id (an int or a String) and the page path; the page loaded is
 * Constant.BASE_URL + path + id.
 */
public abstract class BaseWebActivity extends BaseMvpActivity<Object, BasePresenterImpl<Object>> {

    @BindView(R.id.title)
    CustomTitlebar mTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    private final String mPageTitle;
    private final String mIdKey;
    private final String mPagePath;

    /**
     * Android builds activities through a public no-argument constructor, so each subclass has one
     * that passes its fixed title, extra key and path here.
     */
    protected BaseWebActivity(String pageTitle, String idKey, String pagePath) {
        mPageTitle = pageTitle;
        mIdKey = idKey;
        mPagePath = pagePath;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        mTitle.setTitle(mPageTitle);
        mTitle.setAction(new CustomTitlebar.TitleBarOnClickListener() {
            @Override
            public void performAction(View view) {
                switch (view.getId()) {
                    case R.id.iv_left:
                        // The left arrow is the only title-bar action these pages handle.
                        finish();
                        break;
                }
            }
        });
        // Links stay inside this WebView instead of opening a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Read untyped: the models may carry the id as an int or as a String.
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get(mIdKey);
        // No extras at all, or no value under the key: the toast shows and the WebView stays
        // blank.
        if (id == null) {
            showToast("页面不存在");
        } else {
            // The id's string form is appended unencoded, e.g. path "noticePage?noticeId=" and id
            // 7 give BASE_URL + "noticePage?noticeId=7".
            mWebView.loadUrl(Constant.BASE_URL + mPagePath + id);
        }
    }

    /**
     * These pages send no requests of their own, so there is no presenter and presenter stays
     * null.
     */
    @Override
    protected void initPresenter() {
        presenter = null;
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView before the activity goes; it must not be used after this.
        mWebView.destroy();
        super.onDestroy();
    }
}
