/*
 * Signature screen for an order. The user draws on a HandWriteView; saving writes the drawing to a
 * PNG named after the order id and uploads it as a multipart file part through SignPresenter. The
 * save tap first asks for write access through RxPermissions, and only a granted result runs
 * saveBitmap. SignPresenter reports back through stateLoading, showError and success, and success
 * closes the screen.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.base.Constant;
import com.teltefen.yuechu.materialrecoverb.contract.SignContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.presenter.SignPresenter;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.venusic.handwrite.view.HandWriteView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 签字页面
 */

public class SignActivity extends BaseMvpActivity<SignContract.ISignView, SignPresenter> implements SignContract.ISignView {
    @BindView(R.id.clear)
    Button mClear;
    @BindView(R.id.save)
    Button mSave;
    @BindView(R.id.view)
    HandWriteView mView;
    private int orderId;
    private LoadingDialog loadingDialog;
    RxPermissions mPermissions;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sign;

    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        // The order id comes from the launching intent. If none is given it is 0, and the file
        // name and upload then use 0.
        orderId = getIntent().getIntExtra("orderId", 0);
        mView.setPaintColor(getResources().getColor(R.color.black));
        mPermissions = new RxPermissions(this);

    }

    @Override
    protected void initPresenter() {
        presenter = new SignPresenter(this, this);
    }

    @OnClick({R.id.clear, R.id.save})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.clear:
                mView.clear();

                break;
            case R.id.save:

                // requestEach emits one Permission per requested name, here only one. A grant runs
                // the save and a refusal that can still be asked again shows a hint. A permanent
                // refusal does nothing.
                mPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    saveBitmap();
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                    showToast("上传图片需要该权限");
                                }
                            }
                        });

                break;
        }
    }

    public void saveBitmap() {
        if (mView.isSign()) {
            // For order 37 the file is SIGN_PATH + "37.png", so saving again for the same order
            // writes to the same path.
            String path = Constant.SIGN_PATH + orderId + ".png";
            try {
                // Writes the PNG to disk before it is wrapped for upload; an IOException is
                // logged and told to the user.
                mView.save(path, true, 10, false);
                File file = new File(path);
                // Builds a form body with one file part named file. That single part is pulled out
                // because signConfirm takes a Part rather than a whole body.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                builder.addFormDataPart("file", file.getName(), requestBody);
                List<MultipartBody.Part> parts = builder.build().parts();
                MultipartBody.Part part = parts.get(0);
                // The order id is sent as text alongside the image.
                presenter.signConfirm(part, String.valueOf(orderId));
            } catch (IOException e) {
                e.printStackTrace();
                showToast("签名保存失败");


            }

        } else {

            showToast("还没有签名!");

        }


    }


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
        // Created on the first load and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);//加载Loading
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void success() {
        // Hides the spinner, confirms the signature and closes the signing screen.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showToast("签字成功");
        finish();

    }
}
