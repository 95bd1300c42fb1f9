/*
 * Fetches the withdrawal history for one id and hands the list to the view, or shows the error
 * message on failure. It follows the same loading, RxUtil transform and addSubcrible steps as the
 * other presenters.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.RecordContract;
import com.teltefen.yuechu.materialrecoverb.model.WithdrawRecordModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

import java.util.List;

public class RecordPresenter extends BasePresenterImpl<RecordContract.IRecordView> implements RecordContract.IRecordPresenter {

    public RecordPresenter(Context context, RecordContract.IRecordView v) {
        super(context, v);
    }

    @Override
    public void withdrawRecord(int id) {
        mView.stateLoading();
        // The id is passed to withdrawRecord unchanged and is not checked here; any rejection
        // comes back through _onError.
        addSubcrible(Api.getDefault()
                .withdrawRecord(id)
                .compose(RxUtil.<List<WithdrawRecordModel>>rxSchedulerHelper())
                .compose(RxUtil.<List<WithdrawRecordModel>>handleResult())
                .subscribeWith(new CommonSubscriber<List<WithdrawRecordModel>>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null) {
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(List<WithdrawRecordModel>  listBaseResult) {
                        if (mView != null) {
                            // The whole list goes to recordSuccess in one call; there is no paging
                            // or merging with earlier results.
                            mView.recordSuccess(listBaseResult);
                        }

                    }
                }));
    }
}
