package com.teltefen.yuechu.materialrecoverb.ui.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.base.BaseFragment;
import com.teltefen.yuechu.materialrecoverb.ui.activity.BottleActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.PaperActivity;

/**
 * Shopping tab: two entries, waste paper (PaperActivity, given its "classify") and bottles
 * (BottleActivity).
 */
public class ShoppingFragment extends BaseFragment {

    @Override
    public int setFragmentLayoutID() {
        return R.layout.fragment_shopping;
    }

    @Override
    protected void initView(View view) {
        // The two entries are fixed in the layout and bound by @OnClick; nothing to set up.
    }

    @Override
    protected void initData() {
        // This page loads nothing.
    }

    @OnClick({R.id.shopping_paper, R.id.shopping_bottle})
    public void onViewClick(View view) {
        // Only the two ids bound in @OnClick arrive here.
        switch (view.getId()) {
            case R.id.shopping_paper:
                // The category goes to PaperActivity as the "classify" extra.
                startActivity(new Intent(getActivity(), PaperActivity.class)
                        .putExtra("classify", "废纸"));
                break;
            case R.id.shopping_bottle:
                // Bottles need no extra.
                startActivity(new Intent(getActivity(), BottleActivity.class));
                break;
        }
    }
}
