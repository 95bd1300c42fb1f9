/*
 * Shows one order handed over in the Intent extra "bean" and lets the user cancel it or go on to
 * sign it. initView runs initPresenter, then initV, which reads the extra into mBean, then
 * initData, which fills the header fields and asks the presenter for the order's line items. That
 * order matters because initData does nothing while mBean is null. The presenter answers through
 * orderDetailSuccess or cancelSuccess, and stateLoading and showError manage a shared loading
 * dialog around those requests.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.commontitlebar.CustomTitlebar;
import com.teltefen.yuechu.materialrecoverb.contract.ConfirmDetailContract;
import com.teltefen.yuechu.materialrecoverb.model.OrderDetailModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.presenter.ConfirmDetailPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.adapter.UnFinishAdapter;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConfirmDetailActivity
        extends BaseMvpActivity<ConfirmDetailContract.IConfirmDetailView, ConfirmDetailPresenter>
        implements ConfirmDetailContract.IConfirmDetailView {
    @BindView(R.id.title)
    CustomTitlebar mTitle;
    @BindView(R.id.order_number)
    TextView mOrderNumber;
    @BindView(R.id.order_time)
    TextView mOrderTime;
    @BindView(R.id.total_price)
    TextView mTotalPrice;
    @BindView(R.id.classify)
    TextView mClassify;
    @BindView(R.id.rv_order_detail)
    RecyclerView mRvOrderDetail;
    @BindView(R.id.cancel_order)
    Button mCancelOrder;
    @BindView(R.id.sign)
    Button mSign;
    /**
     * Rows shown in the list, rebuilt in orderDetailSuccess: in state 2 they are filtered into
     * this list, otherwise this field is replaced by the presenter's own list.
     */
    private List<OrderDetailModel> mList;
    /**
     * Order taken from the "bean" extra; when the extra is missing it stays null, no fields are
     * filled and no detail request is made.
     */
    private OrderStatisticsModel mBean;
    private UnFinishAdapter mAdapter;
    /**
     * Created lazily by stateLoading; the success and error callbacks dismiss it and expect it to
     * exist already.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void showError(String message) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showToast(message);
    }

    @Override
    public void stateEmpty() {

    }

    /**
     * Builds the dialog once and drops its title bar before the first show; the isShowing check
     * keeps repeated loading calls from showing it twice.
     */
    @Override
    public void stateLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_confirm_detail;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        initPresenter();
        initV();
        initData();
    }

    private void initData() {
        if (mBean != null) {
            mOrderNumber.setText(String.valueOf(mBean.getOrderId()));
            mOrderTime.setText(String.valueOf(mBean.getLowerOrderTime()));
            mTotalPrice.setText(String.valueOf(mBean.getTransactionAmount()));
            mClassify.setText(mBean.getFPriceClassName());
            // State 2 reveals the sign button; in other states it keeps the visibility the layout
            // gives it.
            if (mBean.getState() == 2) {
                mSign.setVisibility(View.VISIBLE);
            }
            presenter.getOrderDetail(mBean.getOrderId());
        }
    }

    private void initV() {
        mTitle.setAction(new CustomTitlebar.TitleBarOnClickListener() {
            @Override
            public void performAction(View view) {
                switch (view.getId()) {
                    case R.id.iv_left:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        mList = new ArrayList<>();
        mBean = (OrderStatisticsModel) getIntent().getSerializableExtra("bean");

        mRvOrderDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvOrderDetail.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        mRvOrderDetail.setHasFixedSize(true);
        mRvOrderDetail.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initPresenter() {
        presenter = new ConfirmDetailPresenter(this, this);
    }

    @OnClick({R.id.cancel_order, R.id.sign})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_order:
                if (mBean != null) {
                    presenter.cancelOrder(mBean.getOrderId());
                }
                break;
            case R.id.sign:
                // Hands the order id to SignActivity in the "orderId" extra and finishes this
                // screen, so going back does not return here.
                Intent intent = new Intent(ConfirmDetailActivity.this, SignActivity.class);
                intent.putExtra("orderId", mBean.getOrderId());
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void orderDetailSuccess(List<OrderDetailModel> list) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mList.clear();
        // In state 2 only lines with a non-zero actual number are kept. compareTo ignores scale,
        // so 0.00 also counts as zero, which equals would not do. Example: actual numbers 3, 0,
        // 0.00 and 1.5 keep just 3 and 1.5.
        if (mBean.getState() == 2) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getActualNumber().compareTo(BigDecimal.valueOf(0L)) != 0) {
                    mList.add(list.get(i));
                }
            }
        } else {
            // In other states the presenter's list is shown as is, and mList then refers to that
            // same list object.
            mList = list;
        }

        // A new adapter is built for each response instead of updating the previous one.
        mAdapter = new UnFinishAdapter(this, mList, R.layout.item_order_detail);
        mRvOrderDetail.setAdapter(mAdapter);

    }

    @Override
    public void cancelSuccess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        finish();
    }
}
