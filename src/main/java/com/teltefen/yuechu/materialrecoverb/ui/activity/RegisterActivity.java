/*
 * Registration screen that collects name, area, address with map coordinates, phone, password and
 * SMS code. It can also fill the name and ID number by scanning the front of an ID card with the
 * OCR SDK. Taps are validated locally and then handed to RegisterPresenter, whose results come
 * back through the IRegisterView callbacks: getVerificationCode leads to getCodeSuccess, checkCode
 * to checkCodeSuccess (which then calls register), and getArea to areaSuccess. The map and camera
 * screens report back through onActivityResult, which stores the address and coordinates or runs
 * ID recognition. The OCR token and native camera model are set up in initView and released in
 * onDestroy.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltefen.yuechu.materialrecoverb.MapActivity;
import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.commontitlebar.CustomTitlebar;
import com.teltefen.yuechu.materialrecoverb.contract.RegisterContract;
import com.teltefen.yuechu.materialrecoverb.model.AreaBean;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.net.Listener;
import com.teltefen.yuechu.materialrecoverb.presenter.RegisterPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.adapter.AreaAdapter;
import com.teltefen.yuechu.materialrecoverb.utils.CheckUtils;
import com.teltefen.yuechu.materialrecoverb.utils.CommonUtil;
import com.teltefen.yuechu.materialrecoverb.utils.FileUtils;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 注册
 */

public class RegisterActivity extends BaseMvpActivity<RegisterContract.IRegisterView, RegisterPresenter> implements RegisterContract.IRegisterView {
    @BindView(R.id.title)
    CustomTitlebar mTitle;

    @BindView(R.id.et_contract)
    EditText mEtContract;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.et_detail_address)
    TextView mEtDetailAddress;
    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    @BindView(R.id.et_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.request_code)
    Button mRequestCode;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    private PopupWindow mPop;
    /**
     * Id of the area picked in the popup. It stays 0 until something is picked, and it is sent
     * with register.
     */
    private int mAreaId;
    /**
     * Both start at 0 (set again in initView) and change only when a map result arrives, so
     * register receives 0 for both if no location was picked.
     */
    private double latitude, longtitude;
    private String phoneNum;
    private LoadingDialog loadingDialog;//Loading动画
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * One Builder is reused for every OCR error dialog; each show() builds a new dialog from the
     * title and message set just before it.
     */
    private AlertDialog.Builder alertDialog;
    /**
     * Cached area list. While it is empty, the next area tap fetches from the server instead of
     * opening the popup.
     */
    private List<AreaBean> mAreaList;
    private AreaAdapter mAreaAdapter;
    private String code;

    /**
     * Resend lockout for the code button: 60 s in total, ticking once per second. It is started
     * only after the phone number passes validation.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mRequestCode.setEnabled(false);
            mRequestCode.setBackground(getResources().getDrawable(R.drawable.shape_timer));
            // Whole seconds left, truncated: with 45,300 ms left the button shows 45.
            mRequestCode.setText("已发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its normal background once the minute is over,
            // unless onDestroy has already cancelled the timer.
            mRequestCode.setEnabled(true);
            mRequestCode.setBackground(getResources().getDrawable(R.drawable.shape_convenient));
            mRequestCode.setText("重新获取验证码");


        }
    };
    /**
     * Returns true when read access to external storage is already granted. Otherwise it asks for
     * it under request code 1000 and returns false at once, without waiting for the user's answer.
     */
    private boolean checkGalleryPermission() {
        int ret = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (ret != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
            return false;
        }
        return true;
    }

    @Override
    public void showError(String error) {
        // Hides the spinner shown by stateLoading before the error is reported.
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
        // Created on the first load and reused after that; the no-title feature has to be
        // requested before the dialog is first shown.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);//加载Loading
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        // Only the left title-bar icon is handled, and it closes the screen.
        mTitle.setAction(
                new CustomTitlebar.TitleBarOnClickListener() {
                    @Override
                    public void performAction(View view) {
                        switch (view.getId()) {
                            case R.id.iv_left:
                               finish();
                                break;

                        }
                    }
                }
        );
        mAreaList=new ArrayList<>();
        alertDialog=new AlertDialog.Builder(this);
        latitude = 0;
        longtitude = 0;
        // OCR token setup and native model loading happen once, while the screen is built, so that
        // a later scan finds them ready.
        initToken();
    }

    @Override
    protected void initPresenter() {
        presenter = new RegisterPresenter(this, this);
    }

    @OnClick({R.id.btn_confirm, R.id.request_code, R.id.tv_scan, R.id.tv_area, R.id.iv_location})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_scan:
                IdDetail();

                break;
            case R.id.tv_area:
                // The area list is fetched only while the cache is empty and reused after that; on
                // the first tap the popup opens from areaSuccess instead of from here.
                if (mAreaList.size() > 0) {
                    showPop();
                } else {
                    presenter.getArea();

                }
                break;
            case R.id.iv_location:
                // Request code 1 is matched in onActivityResult together with
                // MapActivity.RESULT_ADDRESS.
                startActivityForResult(new Intent(this, MapActivity.class), 1);
                break;
            case R.id.request_code:
                phoneNum = mEtPhoneNumber.getText().toString();
                // An empty number and a malformed one get different messages. Only a valid number
                // starts the lockout and the request, and the timer starts before the request is
                // sent.
                if ("".equals(phoneNum)) {
                    showToast("请填写手机号");
                } else if (CommonUtil.isPhoneNum(phoneNum)) {
                    mTimer.start();

                    presenter.getVerificationCode(phoneNum, "0");
                } else {
                    showToast("请填写正确的手机号");
                }
                break;
            case R.id.btn_confirm:
                // Registration takes two server steps: checkCode verifies the SMS code, and only
                // its success callback sends register.
                if (checkRegister()) {
                    presenter.checkCode(mEtPhoneNumber.getText().toString(), mEtUsername.getText().toString(), mEtCode.getText().toString());
                }
                break;
        }
    }

    private void initToken() {
        // Credentials are loaded from the license file named below. The token in the result is
        // read but not kept, and errors from this step produce no message.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
            }
        }, "aip.license", getApplicationContext());
        // 初始化本地质量控制模型,释放代码在onDestory中
        // 调用身份证扫描必须加上 intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true); 关闭自动初始化和释放本地模型
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        // The known native init codes map to fixed messages; any other code is
                        // shown as its bare number.
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        showToast("错误原因： " + msg);
                    }
                });
    }

    /**
     * Fields are checked in a fixed order and checking stops at the first failure, so one tap
     * shows at most one message. The order is: name, area still showing its placeholder, phone
     * present, phone format, password, code, name format, then password rules. The last check
     * shows no message from this method.
     */
    private boolean checkRegister() {
        boolean isAllow = true;
        if ("".equals(mEtContract.getText().toString())) {
            showToast("请填写姓名");
            isAllow = false;
        } else if ("请选择".equals(mTvArea.getText().toString())) {
            showToast("请选择注册区域");
            isAllow = false;
        } else if ("".equals(mEtPhoneNumber.getText().toString())) {
            showToast("请填写手机号");
            isAllow = false;
        } else if (!"".equals(mEtPhoneNumber.getText().toString()) && !CommonUtil.isPhoneNum(mEtPhoneNumber.getText().toString())) {
            showToast("请填写正确的手机号");
            isAllow = false;
        } else if ("".equals(mEtPassword.getText().toString())) {
            showToast("请填写登录密码");
            isAllow = false;
        } else if ("".equals(mEtCode.getText().toString())) {
            showToast("请填写验证码");
            isAllow = false;
        } else if (!"".equals(mEtContract.getText().toString()) && !CheckUtils.isName(mEtContract.getText().toString())) {
            showToast("请填写正确的姓名");
            isAllow = false;

        } else if (!"".equals(mEtPassword.getText().toString()) && !CheckUtils.checkPassword(mEtPassword.getText().toString(), this)) {
            isAllow = false;
        }
        return isAllow;
    }

    @Override
    public void getCodeSuccess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showToast("验证码获取成功");

    }

    @Override
    public void checkCodeSuccess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The card number is taken from the scan label. If the label still reads its placeholder,
        // no scan happened and an empty ID is sent; otherwise it holds the number recognised by
        // OCR.
        String address=mEtDetailAddress.getText().toString();
        String card=mTvScan.getText().toString();
        if("扫描身份证".equals(card)){
            presenter.register(mEtContract.getText().toString(), mAreaId, address, mEtContract.getText().toString(),"", mEtPhoneNumber.getText().toString(),latitude,longtitude, mEtPhoneNumber.getText().toString(), mEtPassword.getText().toString(), 0);

        }else {
            presenter.register(mEtContract.getText().toString(), mAreaId, address, mEtContract.getText().toString(), mTvScan.getText().toString(), mEtPhoneNumber.getText().toString(),latitude,longtitude, mEtPhoneNumber.getText().toString(), mEtPassword.getText().toString(), 0);

        }

    }

    @Override
    public void registerSuccess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showToast("注册成功");
        // Closing the screen after a successful registration returns to the previous one.
        finish();

    }

    @Override
    public void areaSuccess(List<AreaBean> list) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The old cached list is emptied and replaced by the server's list before the popup opens.
        mAreaList.clear();
        mAreaList = list;
        showPop();
    }
    /**
     * Opens the SDK camera for the front of an ID card and writes the photo to the FileUtils save
     * file, the same path onActivityResult reads back. Native quality control is set to manual
     * mode because initToken already loaded the model and onDestroy releases it.
     */
    private void IdDetail(){
        // 正反面可以通过intent.getStringExtra("contentType")中的IDCardFront和IDCardBack来区分
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtils.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("nativeEnable",
                true);
        // 设置了之后CameraActivity中不再自动初始化和释放模型
        // 请手动使用CameraNativeHelper初始化和释放模型
        intent.putExtra("nativeEnableManual",
                true);

        intent.putExtra("contentType",
                "IDCardFront");
        this.startActivityForResult(intent, REQUEST_CODE_CAMERA);

    }
    /**
     * Shows the area list under mTvArea. The window is created once, with the width mTvArea has at
     * that moment. The list view, adapter and click handler are built anew on every call over the
     * current mAreaList.
     */
    private void showPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_house, null);
        if (mPop == null) {
            mPop = new PopupWindow(contentView, mTvArea.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A background drawable is set so that outside touches can dismiss the window.
        mPop.setOutsideTouchable(true);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        RecyclerView recyclerView = contentView.findViewById(R.id.type_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAreaAdapter = new AreaAdapter(this, mAreaList, R.layout.text);
        recyclerView.setAdapter(mAreaAdapter);

        mAreaAdapter.setOnItemClick(new Listener.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Picking an item closes the popup, shows the area name and stores its id for
                // register.
                mPop.dismiss();
                mTvArea.setText(mAreaList.get(pos).getArea());
                mAreaId = mAreaList.get(pos).getAreaId();
            }
        });
        mPop.showAsDropDown(mTvArea);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two result checks are independent ifs, but at most one matches because their request
        // codes differ. If the coordinate extras are missing, both fall back to 0.
        if (1 == requestCode && MapActivity.RESULT_ADDRESS == resultCode) {
            mEtDetailAddress.setText(data.getStringExtra("address"));
            latitude = data.getDoubleExtra("latitude", 0);
            longtitude = data.getDoubleExtra("longtitude", 0);
        }  if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String contentType = data.getStringExtra("contentType");
            // The path is recomputed rather than read from the result; it is the same save file
            // that IdDetail gave to the camera.
            String filePath = FileUtils.getSaveFile(getApplicationContext()).getAbsolutePath();
            // Only the front and back content types start recognition; any other value is ignored.
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    recIDCard("front", filePath);
                } else if ("IDCardBack".equals(contentType)) {
                    recIDCard("back", filePath);
                }
            }
        }
    }
    /**
     * 身份证识别
     *
     * @param idCardSide
     * @param filePath
     */
    private void recIDCard(String idCardSide, String filePath) {
        // Builds the recognition parameters for the saved photo. A result fills the form and a
        // failure opens a dialog.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100
        param.setImageQuality(20);

        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // On success the ID number goes into the scan label, which checkCodeSuccess reads
                // later. The recognised name fills the name field, which is then locked against
                // edits.
                if (result != null) {
                    mTvScan.setText(result.getIdNumber().toString());
                    mEtContract.setText(result.getName().toString());
                    mEtContract.setEnabled(false);
                }
            }
            @Override
            public void onError(OCRError error) {
                // The error text is shown under an empty title.
                alertText("", error.getMessage());
            }
        });
    }
    /**
     * 弹窗
     *
     * @param title
     * @param message
     */
    private void alertText(final String title, final String message) {
        // Posted to the UI thread because the dialog must be built and shown there, whichever
        // thread the caller runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops pending ticks from touching the button after the screen is
        // gone. The release call pairs with CameraNativeHelper.init in initToken.
        mTimer.cancel();
        // 释放内存资源
        CameraNativeHelper.release();
    }
}
