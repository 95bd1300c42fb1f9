/*
 * Checks the home screen of MainActivity against the server's data after a log-in. It waits until
 * the banner, the scrolling notice and the three-item news list are filled. It then clicks one
 * item of each and, through Robolectric's record of started activities, checks that the matching
 * page started with the item's id in its extra. assertOpened takes the next started intent, so
 * each click is checked before the next one.
 */
package com.teltefen.yuechu.materialrecoverb.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltefen.yuechu.materialrecoverb.AppTest;
import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.ui.activity.BannerWebActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.MainActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.NoticeWebActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.WebActivity;
import com.teltefen.yuechu.materialrecoverb.widget.VerticalTextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProductFragmentTest extends AppTest {

    /** The home tab shows the server's banners, notices and news; each opens its page with its id. */
    @Test
    public void homeTabShowsServerItemsAndOpensTheirPages() {
        logIn();
        MainActivity activity = launch(MainActivity.class);
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.home_banner);
        VerticalTextView notice = (VerticalTextView) activity.findViewById(R.id.special_notice);
        RecyclerView news = (RecyclerView) activity.findViewById(R.id.rv_news);
        // All three views fill independently, so one condition waits for every one of them; the
        // notice also needs a non-empty current line before its text is compared.
        waitFor("home data", () -> banner.getChildCount() > 0 && news.getAdapter() != null
                && news.getAdapter().getItemCount() == 3 && notice.getCurrentView() != null
                && ((TextView) notice.getCurrentView()).getText().length() > 0);

        assertEquals("五一假期期间（5月1日至3日）暂停上门回收服务。",
                ((TextView) notice.getCurrentView()).getText().toString());
        banner.getChildAt(0).performClick();
        assertOpened(activity, BannerWebActivity.class, "sowingMapId", 1);
        notice.performClick();
        assertOpened(activity, NoticeWebActivity.class, "noticeId", 1);

        // Measures and lays out the list by hand at 1080×1920 so the adapter binds rows; without a
        // layout, position 2 (the third news item) has no view holder and the lookup below returns
        // null.
        news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        news.layout(0, 0, 1080, 1920);
        View row = news.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("回收站点扩展到白云区", ((TextView) row.findViewById(R.id.news_title)).getText().toString());
        row.performClick();
        assertOpened(activity, WebActivity.class, "newId", 3);
    }

    private static void assertOpened(MainActivity activity, Class<?> page, String extra, int id) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        // -1 is the fallback for a missing extra, so a missing extra fails against every id used
        // here, since all of them are positive.
        assertEquals(id, next.getIntExtra(extra, -1));
    }
}
