package com.teltefen.yuechu.materialrecoverb.mvpbase;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base for MVP activities: sets the layout, binds the views, creates the presenter and then lets
 * the subclass set up its screen.
 */
public abstract class BaseMvpActivity<V, T extends BasePresenterImpl> extends AppCompatActivity {

    /**
     * null for screens without a presenter, such as MapActivity, so every use must check it.
     */
    protected T presenter;

    protected abstract int getContentViewLayoutID();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayoutID());
        // Bound only after setContentView, when the views exist.
        ButterKnife.bind(this);
        // Created here for every screen, since some never call initPresenter themselves; the
        // screens that call it again in initView just replace a presenter that has started nothing.
        initPresenter();
        // Last, so the views and the presenter are ready when the screen sets itself up.
        initView(savedInstanceState);
    }

    /**
     * The presenter lets go of the view and cancels its requests. The bound views are not
     * unbound: that would only null the fields.
     */
    @Override
    protected void onDestroy() {
        // Screens without a presenter leave it null.
        if (presenter != null) {
            presenter.dettach();
        }
        // Requests are cancelled before the activity is torn down.
        super.onDestroy();
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
