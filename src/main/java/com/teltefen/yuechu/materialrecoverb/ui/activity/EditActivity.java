/*
 * Edits the signed-in user's profile and saves it through EditPresenter. Fields start from the
 * PersonalModel in the "personalModel" extra, with the user id read from preferences. The ID
 * number and name come from scanning the ID card front with the OCR camera, and the detail address
 * and coordinates from MapActivity. The area comes from a popup list fetched once from the
 * presenter, and the bank name is looked up as the card number is typed. initView creates the
 * presenter, starts OCR and native camera setup, then binds data, and onDestroy releases the
 * camera models.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.teltefen.yuechu.materialrecoverb.contract.EditContract;
import com.teltefen.yuechu.materialrecoverb.model.AreaBean;
import com.teltefen.yuechu.materialrecoverb.model.PersonalModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.net.Listener;
import com.teltefen.yuechu.materialrecoverb.presenter.EditPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.adapter.AreaAdapter;
import com.teltefen.yuechu.materialrecoverb.utils.CheckUtils;
import com.teltefen.yuechu.materialrecoverb.utils.CommonUtil;
import com.teltefen.yuechu.materialrecoverb.utils.FileUtils;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;
import com.teltefen.yuechu.materialrecoverb.widget.CircleImageView;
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

public class EditActivity extends BaseMvpActivity<EditContract.IEditView, EditPresenter>
        implements EditContract.IEditView, TextWatcher {
    // 身份证扫描后拍照
    private static final int REQUEST_CODE_CAMERA_EDIT = 103;
    @BindView(R.id.title)
    CustomTitlebar mTitle;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.tv_contract)
    EditText mTvContract;
    @BindView(R.id.tv_id_card)
    TextView mTvIdCard;
    @BindView(R.id.et_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    @BindView(R.id.et_detail_address)
    EditText mEtDetailAddress;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.bank_card)
    EditText mBankCard;
    @BindView(R.id.open_bank)
    EditText mOpenBank;
    @BindView(R.id.iv_user)
    CircleImageView mIvUser;
    @BindView(R.id.select_commodity_type)
    TextView mSelectCommodityType;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    private PopupWindow mPop;
    private AreaAdapter mAreaAdapter;
    private List<AreaBean> mAreaList;
    /**
     * Area id sent on save; taken from the model in setData and replaced when an area is picked in
     * the popup.
     */
    private int mAreaId;
    /**
     * Coordinates sent on save; set from the model or from the map result, where missing extras
     * become 0.
     */
    private double latitude;
    private double longtitude;
    /**
     * Read from preferences with "" as the default; an empty value blocks saving, and since it is
     * parsed with Integer.valueOf it must hold digits.
     */
    private String userId;
    private PersonalModel mModel;
    private LoadingDialog loadingDialog;
    /**
     * One builder shared by every alertText call.
     */
    private AlertDialog.Builder alertDialog;

    @Override
    public void showError(String message) {
        // Expects stateLoading to have created the dialog; the dialog is hidden before the message
        // toast.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showToast(message);
    }

    @Override
    public void stateEmpty() {

    }

    /**
     * Creates the dialog once without a title bar and shows it only when hidden, so the request
     * callbacks that dismiss it can find it.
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
        return R.layout.activity_edit;
    }

    /**
     * The presenter is created first because later steps and clicks call it; initToken only starts
     * OCR setup and does not wait for its result.
     */
    @Override
    protected void initView(Bundle saveInstanceState) {
        initPresenter();
        initToken();
        initV();
    }

    private void initV() {
        alertDialog = new AlertDialog.Builder(this);
        // Without this extra, mModel stays null, setData is skipped and the save button does
        // nothing.
        mModel = (PersonalModel) getIntent().getSerializableExtra("personalModel");
        userId = PrefUtils.getString("userId", "", this);
        mAreaList = new ArrayList<>();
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
        if (mModel != null) {
            setData();
        }
        // The watcher is attached after setData, so filling in the stored bank card does not
        // overwrite the stored opening bank with a looked-up name.
        mBankCard.addTextChangedListener(this);
    }

    private void initToken() {
        // 图片识别初始化
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
            }

            @Override
            public void onError(OCRError ocrError) {
            }
        }, "aip.license", getApplicationContext());

        // Native camera models use the same OCR license and are released in onDestroy, matching
        // the manual flag set in IdDetail. Error codes 10 to 12 get fixed messages, and any other
        // code is shown as its number.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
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
     * Null model strings are shown as empty text.
     */
    @SuppressLint("ResourceAsColor")
    private void setData() {
        mUserName.setText(mModel.getUserName() == null ? "" : mModel.getUserName());
        mTvContract.setText(mModel.getName() == null ? "" : mModel.getName());
        // A stored ID number locks the name field and keeps its text black while disabled;
        // otherwise the name can be typed.
        if (mModel.getIdCard() != null && !"".equals(mModel.getIdCard())) {
            mTvContract.setEnabled(false);
            mTvContract.setTextColor(getResources().getColor(R.color.black));
        } else {
            mTvContract.setEnabled(true);
        }
        mTvIdCard.setText(mModel.getIdCard() == null ? "" : mModel.getIdCard());
        mEtPhoneNumber.setText(mModel.getPhone() == null ? "" : mModel.getPhone());
        mTvArea.setText(mModel.getAreaList() == null ? "" : mModel.getAreaList());
        mEtDetailAddress.setText(mModel.getFullAddress() == null ? "" : mModel.getFullAddress());
        mEtPassword.setText(mModel.getUserPassword() == null ? "" : mModel.getUserPassword());
        mAreaId = Integer.valueOf(mModel.getAreaId());
        latitude = mModel.getLatitude();
        longtitude = mModel.getLongitude();
        mOpenBank.setText(mModel.getOpenBank() == null ? "" : mModel.getOpenBank());
        mBankCard.setText(mModel.getBankCard() == null ? "" : mModel.getBankCard());
    }

    @Override
    protected void initPresenter() {
        presenter = new EditPresenter(this, this);
    }

    @OnClick({R.id.select_commodity_type, R.id.iv_location, R.id.tv_area, R.id.tv_id_card,
            R.id.btn_save})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Saving needs a model, passing checks and a user id. The ID number must also be
                // filled, by the model or a scan; otherwise an alert asks for a scan.
                if (mModel != null && check() && !"".equals(userId)) {
                    if (!"".equals(mTvIdCard.getText().toString())) {
                        String idCard = mTvIdCard.getText().toString();
                        presenter.saveUserInfo(Integer.valueOf(userId), mModel.getUserName(),
                                mTvContract.getText().toString(), idCard,
                                mEtPhoneNumber.getText().toString(),
                                mTvContract.getText().toString(), mAreaId,
                                mEtDetailAddress.getText().toString(),
                                mEtPassword.getText().toString(), latitude, longtitude,
                                mOpenBank.getText().toString(), mBankCard.getText().toString());
                    } else {
                        alertText("提示", "请扫描身份证信息！");
                    }
                }
                break;
            case R.id.iv_location:
                // 打开定位
                Intent intent = new Intent(this, MapActivity.class);
                // The result comes back in onActivityResult, where request 100 is matched with
                // MapActivity.RESULT_ADDRESS.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_area:
                // The area list is fetched only while the cache is empty; areaSuccess then fills
                // it and opens the popup, and later clicks reuse it.
                if (mAreaList.size() > 0) {
                    showPop();
                } else {
                    presenter.getArea();
                }
                break;
            case R.id.tv_id_card:
                IdDetail();
                break;

            default:
                break;
        }
    }

    /**
     * Opens the OCR camera for the card's front side and tells it where to write the photo;
     * onActivityResult reads the photo back from that same path.
     */
    private void IdDetail() {
        // 身份证识别
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtils.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("nativeEnable", true);
        // 模型由CameraNativeHelper手动初始化和释放
        intent.putExtra("nativeEnableManual", true);
        intent.putExtra("contentType", "IDCardFront");
        startActivityForResult(intent, REQUEST_CODE_CAMERA_EDIT);
    }

    /**
     * Rules run in order, and the first failure stops the rest with one toast. The phone is
     * required and must be well formed, the password is required and must be accepted by
     * CheckUtils.checkPassword, and the bank card is optional but checked when given. Example: an
     * empty phone shows "请填写手机号" and returns false without looking at the password.
     */
    private boolean check() {
        boolean isAllow = true;
        if ("".equals(mEtPhoneNumber.getText().toString())) {
            showToast("请填写手机号");
            isAllow = false;
        } else if (!"".equals(mEtPhoneNumber.getText().toString())
                && !CommonUtil.isPhoneNum(mEtPhoneNumber.getText().toString())) {
            showToast("请填写正确的手机号");
            isAllow = false;
        } else if ("".equals(mEtPassword.getText().toString())) {
            showToast("请设置密码");
            isAllow = false;
        } else if (!"".equals(mEtPassword.getText().toString()) && !CheckUtils
                .checkPassword(mEtPassword.getText().toString(), this)) {
            isAllow = false;
        } else if (!"".equals(mBankCard.getText().toString()) && !CheckUtils
                .checkBankCard(mBankCard.getText().toString())) {
            showToast("请填写正确的银行卡号");
            isAllow = false;
        }
        return isAllow;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Map result: fills the detail address and coordinates.
        if (100 == requestCode && MapActivity.RESULT_ADDRESS == resultCode) {
            mEtDetailAddress.setText(data.getStringExtra("address"));
            latitude = data.getDoubleExtra("latitude", 0);
            longtitude = data.getDoubleExtra("longtitude", 0);
        }

        // Only a successful camera result with data is used; contentType picks the card side, and
        // the image is read from the save file, not from the intent.
        if (requestCode == REQUEST_CODE_CAMERA_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String contentType = data.getStringExtra("contentType");
                    String filePath = FileUtils.getSaveFile(getApplicationContext())
                            .getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", filePath);
                        } else if ("IDCardBack".equals(contentType)) {
                            recIDCard("back", filePath);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the photo for ID card recognition with direction detection and image quality 20. A
     * result fills the ID number and name and locks the name field; an error is shown through
     * alertText.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    mTvIdCard.setText(result.getIdNumber().toString());
                    mTvContract.setText(result.getName().toString());
                    mTvContract.setEnabled(false);
                }
            }

            @Override
            public void onError(OCRError error) {
                alertText("", error.getMessage());
            }
        });
    }

    /**
     * Posts to the UI thread so it can be called from the OCR callback; each call sets a new title
     * and message on the shared builder and shows a new dialog.
     */
    private void alertText(final String title, final String message) {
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
        // Frees the native camera models set up in initToken.
        super.onDestroy();
        // 释放内存资源
        CameraNativeHelper.release();
    }

    /**
     * The PopupWindow is created only on the first call, at the area field's width and content
     * height; the list and click handler are set up again on every call.
     */
    private void showPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_house, null);
        if (mPop == null) {
            mPop = new PopupWindow(view, mTvArea.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPop.setOutsideTouchable(true);
        // A background is set so that touches outside the popup dismiss it.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        RecyclerView re = view.findViewById(R.id.type_list);
        re.setLayoutManager(new LinearLayoutManager(this));
        re.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        re.setHasFixedSize(true);
        re.setItemAnimator(new DefaultItemAnimator());
        mAreaAdapter = new AreaAdapter(this, mAreaList, R.layout.text);
        re.setAdapter(mAreaAdapter);
        mAreaAdapter.setOnItemClick(new Listener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Choosing an item closes the popup, shows the area name and stores its id for
                // saving.
                mPop.dismiss();
                mTvArea.setText(mAreaList.get(position).getArea());
                mAreaId = mAreaList.get(position).getAreaId();
            }
        });
        mPop.showAsDropDown(mTvArea);
    }

    @Override
    public void areaSuccess(List<AreaBean> list) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mAreaList.clear();
        mAreaList = list;
        showPop();
    }

    @Override
    public void saveSuccess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showToast("保存成功");
        // Compares the stored password with the field: if unchanged, the screen just closes; if
        // changed, LoginActivity is opened before finishing. Example: a stored "abc" and a field
        // holding "abc" only finishes.
        if (mModel.getUserPassword().equals(mEtPassword.getText().toString())) {
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String card = mBankCard.getText().toString();
        if (!"".equals(card) && card.length() < 6) {
            mOpenBank.setText("");
        } else if (!"".equals(card) && card.length() >= 6) {
            mOpenBank.setText(CheckUtils.getBankName(card) == null ? "" : CheckUtils.getBankName(
                    card));
        } else {
            mOpenBank.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
