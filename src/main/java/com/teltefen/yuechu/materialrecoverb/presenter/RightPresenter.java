/*
 * Loads order statistics for one user and passes the list to the view. getFinishOrder forwards the
 * user id and an order state to getOrder, so which orders come back depends on the state value the
 * caller chooses.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.RightContract;
import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

import java.util.List;

/**
 * 个人中心
 */

public class RightPresenter extends BasePresenterImpl<RightContract.IRightView> implements RightContract.IRightPresenter {


    public RightPresenter(Context context, RightContract.IRightView iView) {
        super(context, iView);
    }

    @Override
    public void getFinishOrder(int id, int state) {
        mView.stateLoading();
        // Both arguments reach getOrder unchanged, with no default or range check on state here.
        addSubcrible(Api.getDefault()
                .getOrder(id, state)
                .compose(RxUtil.<List<OrderStatisticsModel>>rxSchedulerHelper())
                .compose(RxUtil.<List<OrderStatisticsModel>>handleResult())
                .subscribeWith(new CommonSubscriber<List<OrderStatisticsModel>>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null) {
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(List<OrderStatisticsModel> statisticsModelList) {
                        if (mView != null) {
                            // The list is handed over whole; an error goes to showError instead,
                            // and a cleared view drops either outcome.
                            mView.getOrderSuccess(statisticsModelList);
                        }

                    }
                }));
    }
}
