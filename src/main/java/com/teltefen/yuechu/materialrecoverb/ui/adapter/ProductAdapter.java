/*
 * Binds ProductModel items to editable order rows and keeps each item's expected quantity and
 * total price in step with its row. The quantity changes in three ways: the add and reduce buttons
 * step it by one, and tapping the quantity opens a ModifyDialog where a value can be typed or
 * stepped and then confirmed. Each path writes the new count into R.id.count_order, recomputes
 * price times count into R.id.total_price, stores both into the bean and passes the whole list to
 * the inherited mUpdate callback.
 */
package com.teltefen.yuechu.materialrecoverb.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.base.BaseAdapter;
import com.teltefen.yuechu.materialrecoverb.model.ProductModel;
import com.teltefen.yuechu.materialrecoverb.utils.CommonVH;
import com.teltefen.yuechu.materialrecoverb.utils.NoDoubleClickListener;
import com.teltefen.yuechu.materialrecoverb.widget.ModifyDialog;

import java.math.BigDecimal;
import java.util.List;

public class ProductAdapter extends BaseAdapter<ProductModel> {

    /**
     * mCountOrder and mTotalPrice are shared by all rows and point at the views of the row clicked
     * last; every handler reassigns them from its own holder before use.
     */
    private TextView mCountOrder;
    private TextView mTotalPrice;


    public ProductAdapter(Context context, List<ProductModel> mList, int itemLayoutId) {
        super(context, mList, itemLayoutId);
    }

    @Override
    protected void convert(final CommonVH commonVH, final List<ProductModel> beans, final int position) {
        commonVH.setGlideImage(R.id.product_image, "http://images.example:8080/upload/" + beans.get(position).getIcon());
        commonVH.setText(R.id.tv_classify, beans.get(position).getCommodityName());
        commonVH.setText(R.id.price, beans.get(position).getPrice() + "/" + beans.get(position).getUnit());
        commonVH.setText(R.id.total_price, beans.get(position).getTotalPrice() + "元");
        // The count view starts from the bean's expected number, and the handlers below later
        // parse this displayed text.
        commonVH.setText(R.id.count_order, String.valueOf(beans.get(position).getExpectNumber()));
        //点击数量
        commonVH.setClick(R.id.count_order, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Looked up from this row's holder, so the dialog reads from and later writes to
                // this row's views.
                mCountOrder = (TextView) commonVH.getView(R.id.count_order);
                mTotalPrice = (TextView) commonVH.getView(R.id.total_price);

                // A new dialog is built on every tap, and its listeners capture this row's
                // position and the beans list.
                final ModifyDialog dialog = new ModifyDialog(v.getContext(), R.style.Dialog);
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's edit field receive the soft
                // keyboard.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // The dialog starts from the count shown in the row, not from the bean.
                dialog.carNum.setText(mCountOrder.getText().toString());
                //打开键盘
                dialog.carNum.setFocusable(true);
                dialog.carNum.setFocusableInTouchMode(true);
                dialog.carNum.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) dialog.carNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog.carNum, 0);
                //减少订单数量
                dialog.less.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if ("".equals(dialog.carNum.getText().toString())) {
                                // Empty text becomes 0 rather than a negative value.
                                dialog.carNum.setText("0");
                            } else if (Double.valueOf(dialog.carNum.getText().toString()) >= 1) {
                                // BigDecimal avoids floating error, for example 0.3 - 1 style drift.
                                BigDecimal number = new BigDecimal(dialog.carNum.getText().toString());
                                // A value of at least 1 drops by one; for example, 2.5 becomes
                                // 1.5.
                                dialog.carNum.setText(String.valueOf(number.subtract(BigDecimal.valueOf(1))));
                            } else {
                                // A value below 1, such as 0.4, is set to 0.
                                dialog.carNum.setText("0");
                            }
                        } catch (NumberFormatException e) {
                            // Text that is not a number, such as a lone ".", counts as empty.
                            dialog.carNum.setText("0");
                        }
                    }
                });
                //增加订单数量
                dialog.add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if ("".equals(dialog.carNum.getText().toString())) {
                                // Empty text is first set to 0, so a second press gives 1.
                                dialog.carNum.setText("0");
                            } else if (Double.valueOf(dialog.carNum.getText().toString()) >= 0) {
                                // Only non-negative values step up, for example 2 becomes 3; a
                                // negative typed value is left as it is.
                                BigDecimal number = new BigDecimal(dialog.carNum.getText().toString());
                                dialog.carNum.setText(String.valueOf(number.add(BigDecimal.valueOf(1))));
                            }
                        } catch (NumberFormatException e) {
                            dialog.carNum.setText("0");
                        }
                    }
                });
                //文字改变监听
                dialog.carNum.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                //取消数量选择
                dialog.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes the dialog without touching the row or the bean.
                        dialog.dismiss();
                    }
                });
                //确认选择
                dialog.tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择的数量
                        if (!"".equals(dialog.carNum.getText().toString())) {
                            BigDecimal countNumber;
                            try {
                                countNumber = new BigDecimal(dialog.carNum.getText().toString());
                            } catch (NumberFormatException e) {
                                // Like empty text, text that is not a number confirms nothing.
                                return;
                            }
                            // The text is shown as BigDecimal prints it, so a typed 03 appears as
                            // 3.
                            mCountOrder.setText(String.valueOf(countNumber));
                            //修改集合中该item的数量
                            BigDecimal totalPrice=beans.get(position).getPrice().multiply(countNumber);
                            // The total uses BigDecimal scale rules; for example, price 2.50 and
                            // count 3 give 7.50.
                            mTotalPrice.setText(String.valueOf(totalPrice));
                            beans.get(position).setExpectNumber(countNumber);
                            beans.get(position).setTotalPrice(totalPrice);
                            // The bean is updated before mUpdate receives the list, so the
                            // callback sees the new count and total.
                            mUpdate.upData(beans);
                            // The dialog closes only here; with empty or non-numeric text it stays
                            // open.
                            dialog.dismiss();
                        }

                    }
                });

                dialog.show();

            }
        });
        //点击添加
        commonVH.setClick(R.id.count_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountOrder = (TextView) commonVH.getView(R.id.count_order);
                mTotalPrice = (TextView) commonVH.getView(R.id.total_price);

                // Parses the count as shown in the row, not the bean's stored value.
                BigDecimal countModel = new BigDecimal(mCountOrder.getText().toString());
                // Counts of 0 or more step up by one, for example 1.5 becomes 2.5; a negative
                // count is kept and only saved again.
                if (countModel.compareTo(BigDecimal.valueOf(0)) == 0 ||
                        countModel.compareTo(BigDecimal.valueOf(0)) == 1) {
                    countModel = countModel.add(BigDecimal.valueOf(1));
                }
                //订单数量
                mCountOrder.setText(String.valueOf(countModel));
                // The total is recomputed from the bean's price even when the count did not
                // change.
                BigDecimal totalPrice=beans.get(position).getPrice().multiply(countModel);
                mTotalPrice.setText(String.valueOf(totalPrice));
                //修改集合中该item的数量
                beans.get(position).setExpectNumber(countModel);
                beans.get(position).setTotalPrice(totalPrice);
                mUpdate.upData(beans);
            }
        });
        //点击减少
        commonVH.setClick(R.id.count_reduce, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountOrder = (TextView) commonVH.getView(R.id.count_order);
                mTotalPrice = (TextView) commonVH.getView(R.id.total_price);
                BigDecimal countModel = new BigDecimal(mCountOrder.getText().toString());
                // Counts of 1 or more drop by one, and anything below 1, such as 0.5, becomes 0,
                // so this button never yields a negative count.
                if (countModel.compareTo(BigDecimal.valueOf(1)) == 0 ||
                        countModel.compareTo(BigDecimal.valueOf(1)) == 1) {
                    countModel = countModel.subtract(BigDecimal.valueOf(1));
                } else {
                    countModel = BigDecimal.valueOf(0);
                }
                //订单数量
                mCountOrder.setText(String.valueOf(countModel));
                BigDecimal totalPrice=beans.get(position).getPrice().multiply(countModel);
                mTotalPrice.setText(String.valueOf(totalPrice));
                //修改集合中该item的数量
                beans.get(position).setExpectNumber(countModel);
                beans.get(position).setTotalPrice(totalPrice);
                // Each button press reports the full list to mUpdate at once, while the dialog
                // reports only on confirm.
                mUpdate.upData(beans);


            }
        });
    }

}
