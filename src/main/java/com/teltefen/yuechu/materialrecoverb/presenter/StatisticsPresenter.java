/*
 * Requests the order audit statistics for one user and passes the single StatisticsModel to the
 * view. The same loading, RxUtil transform and addSubcrible steps apply, with errors going to
 * showError.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.StatisticsContrac;
import com.teltefen.yuechu.materialrecoverb.model.StatisticsModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

public class StatisticsPresenter extends BasePresenterImpl<StatisticsContrac.IStatisticsView> implements StatisticsContrac.IStatisticsPresenter {


    public StatisticsPresenter(Context context, StatisticsContrac.IStatisticsView iView) {
        super(context, iView);
    }

    @Override
    public void queryOrderAudit(String userId) {
        mView.stateLoading();
        // The user id is a String here and is forwarded unchanged to queryOrderAudit.
        addSubcrible(Api.getDefault()
                .queryOrderAudit(userId)
                .compose(RxUtil.<StatisticsModel>rxSchedulerHelper())
                .compose(RxUtil.<StatisticsModel>handleResult())
                .subscribeWith(new CommonSubscriber<StatisticsModel>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null) {
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(StatisticsModel model) {
                        if (mView != null) {
                            // Unlike the list-based presenters, the result is one model object,
                            // handed to success as it arrives.
                            mView.success(model);
                        }

                    }
                }));
    }
}
