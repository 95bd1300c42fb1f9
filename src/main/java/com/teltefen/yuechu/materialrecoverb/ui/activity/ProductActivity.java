/*
 * Lets the user order products from one price class. The user id comes from preferences and the
 * class id and name come from the launching intent. The presenter loads the products into setData,
 * which builds an adapter. Each quantity change from the adapter updates mList, redraws the rows
 * and recomputes the totals. The confirm button gathers every product with a nonzero expected
 * number and sends them as one order through the presenter.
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

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.commontitlebar.CustomTitlebar;
import com.teltefen.yuechu.materialrecoverb.contract.ProductOrderContract;
import com.teltefen.yuechu.materialrecoverb.model.OrderCommodityModel;
import com.teltefen.yuechu.materialrecoverb.model.ProductModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.net.Listener;
import com.teltefen.yuechu.materialrecoverb.presenter.ProductOrderPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.adapter.ProductAdapter;
import com.teltefen.yuechu.materialrecoverb.utils.NoDoubleClickListener;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends BaseMvpActivity<ProductOrderContract.IOrderView, ProductOrderPresenter>
        implements ProductOrderContract.IOrderView{

    @BindView(R.id.title)
    CustomTitlebar mTitle;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.all_price)
    TextView mAllPrice;
    @BindView(R.id.all_count)
    TextView mAllCount;
    @BindView(R.id.confirm_order)
    Button mConfirmOrder;
    private LoadingDialog loadingDialog;
    private String mClassify;
    private List<ProductModel> mList;
    /**
     * The class name and id both come from intent extras; the name is used as the screen title and
     * the id is used for loading products and sending the order.
     */
    private String fPriceClassName;
    private String fPriceClassID;
    private ProductAdapter mAdapter;
    private String userId;
    private int fClassPriceID;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_product;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        // The presenter is created before init because init may call presenter.getProduct right
        // away.
        initPresenter();
        init();
        setClick();
    }

    private void setClick() {
        mConfirmOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                List<OrderCommodityModel> list = new ArrayList<>();
                for(int i = 0;i < mList.size();i++){
                    // compareTo is used instead of equals because BigDecimal.equals also compares
                    // scale. For example, 0.00 is not equal to 0 under equals, but its compareTo
                    // result is 0, so such an item is skipped.
                    if(mList.get(i).getExpectNumber().compareTo(BigDecimal.valueOf(0)) != 0){
                        // Only the order fields are copied into a new model, so the products shown
                        // in the list are not changed by building the order.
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

                if(list.size() > 0){
                    // The user id string goes through Integer.parseInt and the class id through
                    // Integer.valueOf. The request is only sent when at least one item was
                    // selected.
                    presenter.sendOrder(Integer.parseInt(userId),Integer.valueOf(fPriceClassID),list);
                }else {
                    showToast("请添加商品数量");
                }
            }
        });
    }

    private void init() {
        // An empty default means no user is stored; in that case the product request at the end of
        // this method is skipped.
        userId = PrefUtils.getString("userId","",this);

        fPriceClassName = getIntent().getStringExtra("fPriceClassName");
        fPriceClassID = getIntent().getStringExtra("fPriceClassID");
        mTitle.setTitle(fPriceClassName);
        mTitle.setAction(new CustomTitlebar.TitleBarOnClickListener() {
            @Override
            public void performAction(View view) {
                switch (view.getId()) {
                    case R.id.iv_left:
                        finish();
                        break;
                }
            }
        });

        mRvOrder.setLayoutManager(new LinearLayoutManager(this));
        mRvOrder.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvOrder.setHasFixedSize(true);
        mRvOrder.setItemAnimator(new DefaultItemAnimator());
        mList = new ArrayList<>();

        // These are the totals shown before any data arrives; setAllCount overwrites them whenever
        // a quantity changes.
        mAllPrice.setText("0元");
        mAllCount.setText("0");

        if(!"".equals(userId)){
            presenter.getProduct(userId,fPriceClassID);
        }

    }

    @Override
    protected void initPresenter() {
        presenter= new ProductOrderPresenter(this,this);
    }

    @Override
    public void setData(List<ProductModel> list) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        mList.clear();
        // mList is pointed at the presenter's list rather than copied, and a new adapter is built
        // for each result.
        mList = list;
        mAdapter = new ProductAdapter(this,mList,R.layout.item_product_order);
        mAdapter.upData(new Listener.ConfirmCount() {
            @Override
            public void upData(List<ProductModel> beans) {
                // Pointing mList at the adapter's list is what lets the confirm button read the
                // latest quantities.
                mList = beans;
                mAdapter.notifyDataSetChanged();
                setAllCount(beans);
            }
        });
        mRvOrder.setAdapter(mAdapter);
    }

    @Override
    public void success() {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        showToast("下单成功");
        finish();
    }

    @Override
    public void showError(String errorMsg) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        showToast(errorMsg);
    }

    @Override
    public void stateEmpty() {

    }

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

    /**
     * Sums the total price and expected number of every item. For example, totals 12.5 and 7.50
     * give 20.00 (BigDecimal keeps the larger scale), and counts 3 and 2 give 5. The unit label
     * comes from the first item only.
     */
    public void setAllCount(List<ProductModel> beans){
        BigDecimal allPrice = BigDecimal.ZERO;
        BigDecimal counts = BigDecimal.ZERO;
        for(int i = 0;i < beans.size();i++){
            allPrice = allPrice.add(beans.get(i).getTotalPrice());
            counts = counts.add(beans.get(i).getExpectNumber());
        }

        mAllPrice.setText(allPrice+"元");
        if(beans.size() > 0){
            mAllCount.setText(counts + beans.get(0).getUnit());
        }else {
            mAllCount.setText("0");
        }
    }
}
