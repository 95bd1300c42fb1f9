/*
 * Checks the shopping tab's two entries after a log-in. The bottle entry must start
 * BottleActivity. The paper entry's intent is then launched as a real PaperActivity so its list of
 * kinds can be tested. The second kind must be named 222, and tapping its detail control must
 * start ProductActivity carrying that name in fPriceClassName.
 */
package com.teltefen.yuechu.materialrecoverb.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.teltefen.yuechu.materialrecoverb.AppTest;
import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.ui.activity.BottleActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.MainActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.PaperActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.ProductActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingFragmentTest extends AppTest {

    /** The paper entry lists its kinds and a kind opens its products; the bottle entry opens its page. */
    @Test
    public void entriesOpenPaperKindsAndBottlePage() {
        logIn();
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.btn_shopping));
        tap(main.findViewById(R.id.shopping_bottle));
        assertEquals(BottleActivity.class.getName(), started(main));

        tap(main.findViewById(R.id.shopping_paper));
        // Takes the intent itself here, not just its class name through started, so it can be
        // passed on to launch below.
        Intent paper = shadowOf(main).getNextStartedActivity();
        assertEquals(PaperActivity.class.getName(), paper.getComponent().getClassName());
        PaperActivity kinds = launch(PaperActivity.class, paper);
        RecyclerView list = (RecyclerView) kinds.findViewById(R.id.rv_classify);
        // Rows bind only after the kinds load, so the test waits for the holder at position 1
        // before reading it.
        waitFor("kinds laid out", () -> list.findViewHolderForAdapterPosition(1) != null);
        TextView second = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.type_name);
        String name = second.getText().toString();
        assertEquals("222", name);
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.detail_classify));
        Intent product = shadowOf(kinds).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(name, product.getStringExtra("fPriceClassName"));
    }
}
