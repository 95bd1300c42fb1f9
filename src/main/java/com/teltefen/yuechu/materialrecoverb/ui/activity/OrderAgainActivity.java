/*
 * Lets the user place a new order based on an earlier one. It loads that order's line items
 * through the presenter and turns each into an editable product row. It keeps running totals of
 * price and quantity, and submits the rows with a non-zero quantity as a new order. initView must
 * build the presenter before init reads the intent extras and setData sends the detail request,
 * which goes out only when orderId is non-zero. stateLoading creates and shows the shared loading
 * dialog; showError, orderDetailSuccess and success dismiss it if it is showing, and a successful
 * submission closes the screen.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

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
import com.teltefen.yuechu.materialrecoverb.contract.OrderAgainContract;
import com.teltefen.yuechu.materialrecoverb.model.OrderCommodityModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderDetailModel;
import com.teltefen.yuechu.materialrecoverb.model.ProductModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.net.Listener;
import com.teltefen.yuechu.materialrecoverb.presenter.OrderAgainPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.adapter.ProductAdapter;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderAgainActivity extends BaseMvpActivity<OrderAgainContract.IOrderAgainView, OrderAgainPresenter> implements OrderAgainContract.IOrderAgainView {
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.title)
    CustomTitlebar mTitle;
    @BindView(R.id.confirm_order)
    Button mConfirmOrder;
    /**
     * Rows shown and edited in the list; replaced by the adapter's list on every quantity change,
     * and read on confirm to build the order lines.
     */
    private List<ProductModel> mList;
    private ProductAdapter mAdapter;
    private String mClassify;
    private String userId;
    /**
     * From the "orderId" extra, 0 when absent; 0 means no detail request is made and the list
     * stays empty.
     */
    private int orderId;
    /**
     * Passed unchanged to sendOrder; 0 when the extra is absent.
     */
    private int fClassPriceID;
    /**
     * Shown as the initial total until the order details arrive and setAllCount overwrites it.
     */
    private double orderPrice;
    /**
     * Created lazily by stateLoading and reused for every later request.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.all_price)
    TextView mAllPrice;
    @BindView(R.id.all_count)
    TextView mAllCount;

    @Override
    public void showError(String error) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showToast(error);
    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public void stateLoading() {
        // Built only once; the no-title feature is requested right after creation, before the
        // dialog is ever shown.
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
        return R.layout.activity_product;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        // The presenter has to exist before init, because init ends in setData, which calls
        // presenter.getOrderDetail.
        initPresenter();
        init();

    }

    private void init() {
        mRvOrder.setLayoutManager(new LinearLayoutManager(this));
        mRvOrder.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvOrder.setHasFixedSize(true);
        mRvOrder.setItemAnimator(new DefaultItemAnimator());
        mList = new ArrayList<>();
        // Kept as a string and only parsed with Integer.parseInt on confirm, so a non-numeric
        // stored value throws NumberFormatException there.
        userId = PrefUtils.getString("userId", "", this);
        mClassify = getIntent().getStringExtra("classify");
        orderId = getIntent().getIntExtra("orderId", 0);
        fClassPriceID = getIntent().getIntExtra("fClassPriceID", 0);
        orderPrice = getIntent().getDoubleExtra("orderPrice", 0);
        mTitle.setAction(new CustomTitlebar.TitleBarOnClickListener() {
            @Override
            public void performAction(View view) {
                // Only the left icon is handled, and it closes the screen; clicks on other title
                // bar ids do nothing.
                switch (view.getId()) {
                    case R.id.iv_left:
                        finish();
                        break;
                }
            }
        });
        setData();
    }

    private void setData() {
        mTitle.setTitle(mClassify);
        // String.valueOf of the double, so 12.5 shows as "12.5元".
        mAllPrice.setText(String.valueOf(orderPrice) + "元");
        if (orderId != 0) {
            presenter.getOrderDetail(orderId);
        }
    }

    @OnClick({R.id.confirm_order})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_order:
                List<OrderCommodityModel> list = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    // compareTo ignores scale, unlike BigDecimal.equals, so quantities of 0 and
                    // 0.00 are both treated as zero and skipped.
                    if (mList.get(i).getExpectNumber().compareTo(BigDecimal.valueOf(0)) != 0) {
                        OrderCommodityModel bean = new OrderCommodityModel();
                        bean.setExpectNumber(mList.get(i).getExpectNumber());
                        bean.setCommodityId(mList.get(i).getCommodityId());
                        bean.setPrice(mList.get(i).getPrice());
                        bean.setTotalPrice(mList.get(i).getTotalPrice());
                        bean.setType(mList.get(i).getType());
                        bean.setGrade(mList.get(i).getGrade());
                        list.add(bean);
                    }
                }

                // If every row is zero, nothing is sent and a toast asks the user to add
                // quantities.
                if (list.size() > 0) {
                    presenter.sendOrder(Integer.parseInt(userId), fClassPriceID, list);
                } else {
                    showToast("请添加商品数量");
                }
                break;
        }
    }

    /**
     * Sums totalPrice and expectNumber over every row, including zero rows, which add nothing;
     * rows (3, 6.00) and (2, 4.50) give "10.50元" and "5" followed by the first row's unit.
     */
    public void setAllCount(List<ProductModel> beans) {
        BigDecimal allPrice = BigDecimal.ZERO;
        BigDecimal counts = BigDecimal.ZERO;
        for (int i = 0; i < beans.size(); i++) {
            allPrice = allPrice.add(beans.get(i).getTotalPrice());
            counts = counts.add(beans.get(i).getExpectNumber());
        }
        mAllPrice.setText(allPrice + "元");
        // The unit is taken from the first item; an empty list has none
        mAllCount.setText(beans.isEmpty() ? counts.toString() : counts + beans.get(0).getUnit());
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderAgainPresenter(this, this);
    }

    @Override
    public void orderDetailSuccess(List<OrderDetailModel> beans) {
        // The request that stateLoading opened the dialog for is done, so the dialog is closed
        // before the list is rebuilt.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mList.clear();
        // Copies each line's actualNumber into expectNumber, so the new order starts from the
        // quantities recorded on the old one.
        for (int i = 0; i < beans.size(); i++) {
            ProductModel model = new ProductModel();
            model.setExpectNumber(beans.get(i).getActualNumber());
            model.setCommodityId(beans.get(i).getCommodityId());
            model.setCommodityName(beans.get(i).getCommodityName());
            model.setPrice(beans.get(i).getPrice());
            model.setIcon(beans.get(i).getIcon());
            model.setTotalPrice(beans.get(i).getTotalPrice());
            model.setUnit(beans.get(i).getUnit());
            model.setType(beans.get(i).getType());
            model.setGrade(beans.get(i).getGrade());
            mList.add(model);
        }
        // Totals are shown before the adapter is attached, so they match the loaded rows
        // immediately.
        setAllCount(mList);
        // A new adapter is created on every successful load and bound to mList.
        mAdapter = new ProductAdapter(this, mList, R.layout.item_product_order);
        // The adapter reports edited rows here; mList is repointed so confirm sees the edits, and
        // the totals are recomputed.
        mAdapter.upData(new Listener.ConfirmCount() {
            @Override
            public void upData(List<ProductModel> beans) {
                mList = beans;
                mAdapter.notifyDataSetChanged();
                setAllCount(beans);
            }
        });
        mRvOrder.setAdapter(mAdapter);
    }

    @Override
    public void success() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Closes the screen once the order is accepted, so it cannot be submitted again from here.
        showToast("下单成功");
        finish();
    }
}
