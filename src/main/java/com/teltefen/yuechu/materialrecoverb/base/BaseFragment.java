package com.teltefen.yuechu.materialrecoverb.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base for the app's fragments: inflates the layout the subclass names, binds its views, then lets
 * it set up the views and load its data.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int setFragmentLayoutID();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // false: the fragment manager adds the view to container; attaching here would add it
        // twice.
        View view = inflater.inflate(setFragmentLayoutID(), container, false);
        // Bound before initView so the annotated fields are set when it runs.
        ButterKnife.bind(this, view);
        initView(view);
        // Runs each time the view is created, including a return from the back stack, so data
        // loads again.
        initData();
        return view;
    }

    /**
     * Shows a toast while the fragment is attached; duration is Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    protected void showToast(String msg, int duration) {
        // null once detached, e.g. when a reply arrives after the fragment is gone; the toast is
        // then dropped.
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, msg, duration).show();
        }
    }
}
