/*
 * Runs the main screen. Three radio tabs swap a product, shopping or personal fragment into one
 * frame, and tapping the product tab while its fragment is already visible loads a category grid
 * into a popup above the tab bar. At start the presenter is asked for version data, and an
 * eligible newer version can be downloaded on a worker thread, with progress passed back through a
 * Handler. The APK is installed only if its package name and signing certificates match this app.
 * Presenter callbacks close the loading dialog that stateLoading opened.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.contract.MainContract;
import com.teltefen.yuechu.materialrecoverb.model.ClassifyModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderCommodityModel;
import com.teltefen.yuechu.materialrecoverb.model.ProductModel;
import com.teltefen.yuechu.materialrecoverb.model.VersionModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.presenter.MainPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.adapter.GridAdapter;
import com.teltefen.yuechu.materialrecoverb.ui.fragment.MyFragment;
import com.teltefen.yuechu.materialrecoverb.ui.fragment.ProductFragment;
import com.teltefen.yuechu.materialrecoverb.ui.fragment.ShoppingFragment;
import com.teltefen.yuechu.materialrecoverb.utils.CustomDialog;
import com.teltefen.yuechu.materialrecoverb.utils.DownloadDialog;
import com.teltefen.yuechu.materialrecoverb.utils.PixelUtil;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class MainActivity extends BaseMvpActivity<MainContract.IMainView, MainPresenter> implements MainContract.IMainView {
    @BindView(R.id.btn_shopping)
    RadioButton mBtnShopping;
    @BindView(R.id.btn_product)
    RadioButton mBtnProduct;
    @BindView(R.id.btn_mine)
    RadioButton mBtnMine;
    @BindView(R.id.pop)
    RadioGroup mShowPop;

    private Button mPaperOrder;
    private Button mBottleOrder;
    private PopupWindow mPop;
    private RecyclerView mGridRv;

    private ProductFragment mProductFragment;
    private ShoppingFragment mShoppingFragment;
    private MyFragment mMyFragment;
    private List<ClassifyModel> mClassifyModelList;
    private GridAdapter mGridAdapter;
    private RelativeLayout mBottle;
    private RelativeLayout mPaper;
    private LoadingDialog loadingDialog;
    private long exitTime = 0;
    private String userId;

    /**
     * Set when a quick-order shortcut is tapped and read again in setData once that category's
     * commodities arrive, so the order sent goes to the tapped category.
     */
    private int fClassPriceID;
    private DownloadDialog mDownloadDialog;
    private ProgressBar mProgressBar;
    /**
     * mDownloadPath and mVersionCode are filled by getVersionSuccess; the worker thread later
     * reads mDownloadPath to open the connection.
     */
    private String mDownloadPath;
    private String mVersionCode;
    /**
     * Written by the download thread and read on the main thread when the Handler gets message 1.
     */
    private int mProgress;
    private CustomDialog mCustomDialog;
    /**
     * Assigned inside the download thread and read by installApk, so the install step depends on a
     * download run having set it.
     */
    private String mSavePath;
    /**
     * Built without a Looper argument, so it binds to the thread that creates the activity, the
     * main thread. This lets the worker thread update the progress bar (what 1) and start the
     * install flow (what 2) without touching views off the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mProgressBar.setProgress(mProgress);
                    break;
                case 2:
                    /*8.0以上的权限设置*/
                    requestPermission();
                    break;
            }
        }
    };

    /**
     * From Android 8.0 (API 26) an app needs leave to install packages; without it, the settings
     * screen opens and this method returns. onActivityResult calls back here on RESULT_OK to try
     * again. Older versions go straight to installApk.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = isHasInstallPermissionWithO();
            if (!hasInstallPermission) {
                startInstallPermissionSettingActivity();
                return;
            }
        }
        installApk();
    }


    RxPermissions mPermissions;


    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO() {
        return getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 开启安装未知来源权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // The "package:" URI scopes the unknown-sources settings screen to this app rather than
        // the full list.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Request code 99 is the value onActivityResult checks before retrying the install.
        startActivityForResult(intent, 99);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        // The presenter must exist before getVersionData calls presenter.getVersion(). userId
        // defaults to an empty string, which later disables quick ordering.
        initPresenter();
        userId = PrefUtils.getString("userId", "", this);
        setTabDrawable();
        getVersionData();

        init();
    }

    /**
     * 网络获取当前版本信息
     */
    private void getVersionData() {
        presenter.getVersion();
    }

    /**
     * 设置Tab 的 drawable 属性
     */
    private void setTabDrawable() {
        Drawable drawableUp = getResources().getDrawable(R.drawable.drawable_top_mine);
        // setCompoundDrawables uses the bounds already on the drawable, so each icon is given an
        // 80 by 80 pixel box here; without setBounds it would have no size.
        drawableUp.setBounds(0, 0, 80, 80);
        mBtnMine.setCompoundDrawables(null, drawableUp, null, null);

        Drawable drawableLeft = getResources().getDrawable(R.drawable.drawable_top_shopping);
        drawableLeft.setBounds(0, 0, 80, 80);
        mBtnShopping.setCompoundDrawables(null, drawableLeft, null, null);

        Drawable drawableRight = getResources().getDrawable(R.drawable.drawable_top_product);
        drawableRight.setBounds(0, 0, 80, 80);
        mBtnProduct.setCompoundDrawables(null, drawableRight, null, null);
    }

    private void init() {
        mClassifyModelList = new ArrayList<>();
        // The RxPermissions instance made here is the one downLoadApk uses to ask for storage
        // access.
        mPermissions = new RxPermissions(this);
        mProductFragment = new ProductFragment();
        mShoppingFragment = new ShoppingFragment();
        mMyFragment = new MyFragment();
        replaceFragment(mProductFragment);
    }

    @Override
    protected void initPresenter() {
        presenter = new MainPresenter(this, this);
    }


    @Override
    public void showError(String error) {
        // Expects loadingDialog to have been created by an earlier stateLoading call.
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
        // Creates the dialog lazily once and reuses it; the isShowing check keeps a second loading
        // state from calling show() again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    @SuppressLint("ResourceAsColor")
    @OnClick({R.id.btn_shopping, R.id.btn_product, R.id.btn_mine})
    public void onViewClick(View view) {
        // The shopping and mine tabs close any open category popup before switching. The product
        // tab only switches if its fragment is hidden; if it is already visible, it asks for the
        // category list, whose success callback opens the grid popup.
        switch (view.getId()) {
            case R.id.btn_shopping:
                if (mPop != null && mPop.isShowing()) {
                    mPop.dismiss();
                }
                replaceFragment(mShoppingFragment);
                break;
            case R.id.btn_product:
                if (mProductFragment.isVisible()) {
                    presenter.getClassifyList();
                } else {
                    replaceFragment(mProductFragment);
                }
                break;
            case R.id.btn_mine:
                if (mPop != null && mPop.isShowing()) {
                    mPop.dismiss();
                }
                replaceFragment(mMyFragment);

                break;
        }
    }

    public void showRadioGroup() {
        // The product button is checked before replaceFragment, because setTabState reads the
        // checked states to choose the tab colours.
        mBtnProduct.setChecked(true);
        replaceFragment(mProductFragment);
        mBtnProduct.setTextColor(getResources().getColor(R.color.tab_blue));
        mBtnShopping.setTextColor(getResources().getColor(R.color.black));
        mShowPop.setVisibility(View.VISIBLE);
    }

    private void showGridPop() {
        final View viewGrie = LayoutInflater.from(this).inflate(R.layout.pop_classify, null);
        // A new popup is built each time the category list arrives. It is 180dp tall, full width,
        // and focusable.
        mPop = new PopupWindow(viewGrie, ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dp2px(this, 180), true);
        mPop.setOutsideTouchable(true);
        mPop.setBackgroundDrawable(new BitmapDrawable());

        viewGrie.measure(0, 0);
        viewGrie.getMeasuredWidth();
        viewGrie.getMeasuredHeight();
        int[] location = new int[2];

        mShowPop.getLocationOnScreen(location);
        // Puts the popup's bottom edge on the tab bar's top: y equals the bar's top minus 180dp.
        // For example, with the bar at 1700px and a density of 3, 180dp is 540px and the popup
        // starts at y=1160.
        mPop.showAtLocation(mShowPop, Gravity.NO_GRAVITY, location[0], location[1] - PixelUtil.dp2px(this, 180));

        mGridRv = viewGrie.findViewById(R.id.rv_grid);
        mGridRv.setLayoutManager(new GridLayoutManager(this, 3));
        mGridRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mGridRv.setHasFixedSize(true);
        mGridRv.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets the same list object as mClassifyModelList, so positions passed to the
        // click callbacks index straight into it.
        mGridAdapter = new GridAdapter(this, mClassifyModelList, R.layout.item_grid);
        mGridAdapter.setItemClick(new GridAdapter.GridListener.OnItemClick() {
            @Override
            public void intentProduct(int position) {
                Intent intent = new Intent(MainActivity.this, ProductActivity.class);
                // The category ID is passed as a String extra beside the category name.
                intent.putExtra("fPriceClassID", String.valueOf(mClassifyModelList.get(position).getfPriceClassID()));
                intent.putExtra("fPriceClassName", mClassifyModelList.get(position).getfPriceClassName());
                MainActivity.this.startActivity(intent);
            }
        });
        mGridAdapter.setShortcut(new GridAdapter.GridListener.Shortcut() {
            @Override
            public void shortcutCommodity(int position) {
                // Quick order works only when a user ID was stored; with the empty default the tap
                // does nothing. Otherwise the chain is getCommodity, then setData, then sendOrder,
                // then success, which closes this popup.
                if (!"".equals(userId)) {
                    fClassPriceID = mClassifyModelList.get(position).getfPriceClassID();
                    presenter.getCommodity(userId, String.valueOf(fClassPriceID));
                }

            }
        });

        mGridRv.setAdapter(mGridAdapter);
    }

    /**
     * 更改frameLayout
     *
     * @param mFragment
     */
    public void replaceFragment(Fragment mFragment) {
        // setTabState runs before commit, so the colours follow the radio buttons' checked state
        // at call time, not the fragment being swapped in.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frame, mFragment);
        setTabState();
        transaction.commit();

    }

    /**
     * 设置tab的状态更改字体颜色
     */
    private void setTabState() {
        // Each tab is coloured tab_blue when checked and black otherwise, so exactly the checked
        // one stands out.
        if (mBtnProduct.isChecked()) {
            mBtnProduct.setTextColor(getResources().getColor(R.color.tab_blue));
        } else {
            mBtnProduct.setTextColor(getResources().getColor(R.color.black));
        }
        if (mBtnMine.isChecked()) {
            mBtnMine.setTextColor(getResources().getColor(R.color.tab_blue));

        } else {
            mBtnMine.setTextColor(getResources().getColor(R.color.black));
        }
        if (mBtnShopping.isChecked()) {
            mBtnShopping.setTextColor(getResources().getColor(R.color.tab_blue));
        } else {
            mBtnShopping.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断按下的键是否为返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // 判断是否退出程序
            exit();
            // Back never reaches super, so the default finish does not run. exitTime starts at 0,
            // so the first press always shows the toast. Example: a press at t=10000 stores
            // exitTime; a second at 11500 (gap 1500, not over 2000) quits; one at 12500 (gap 2500)
            // only shows the toast again and resets the time.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 方法描述：判断退出程序
     */
    public void exit() {
        // 判断用户触发“退出”事件时间和当前时间间隔
        if ((System.currentTimeMillis() - exitTime) > 2000) {

            // 2000ms内再次触发后退事件有效
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();

            // 记录第一次用户触发“退出”事件时间
            exitTime = System.currentTimeMillis();
        } else {
            // 退出程序
            finish();
            // After finish(), the process itself is ended.
            System.exit(0);
        }
    }


    @Override
    public void setData(List<ProductModel> commodityList) {
        // Reached with the commodities of the category tapped in the popup's shortcut.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        List<OrderCommodityModel> list = new ArrayList<>();
        // Each product is copied field by field into an order item: expected number, commodity ID,
        // price, total price, type and grade.
        for (int i = 0; i < commodityList.size(); i++) {
            OrderCommodityModel bean = new OrderCommodityModel();
            bean.setExpectNumber(commodityList.get(i).getExpectNumber());
            bean.setCommodityId(commodityList.get(i).getCommodityId());
            bean.setPrice(commodityList.get(i).getPrice());
            bean.setTotalPrice(commodityList.get(i).getTotalPrice());
            bean.setType(commodityList.get(i).getType());
            bean.setGrade(commodityList.get(i).getGrade());
            list.add(bean);
        }
        // Expects userId to hold numeric text, since it is parsed with Integer.parseInt.
        presenter.sendOrder(Integer.parseInt(userId), fClassPriceID, list);
    }

    @Override
    public void success() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showToast("下单成功");
        // mPop is the popup whose shortcut started this order, which showGridPop created earlier.
        mPop.dismiss();
    }

    /**
     * 版本号与当前不同时，截取出最后一位，为偶数时才进行升级操作
     *
     * @param bean
     */
    @Override
    public void getVersionSuccess(VersionModel bean) {
        // Prompts only when the server version is non-empty, differs from the installed
        // versionName, and ends in an even digit. Example: installed "1.0.3" and server "1.0.4"
        // gives last digit 4, which is even, so the dialog shows. Server "1.0.5" ends in odd 5, so
        // nothing happens, and a server value equal to the installed one also does nothing.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mDownloadPath = bean.getDownloadPath();
        mVersionCode = bean.getVersionCode();
        if (mVersionCode != null && !"".equals(mVersionCode)) {
            // getVersionCode returns null if the package lookup fails; equals(null) is then false,
            // so the versions count as different.
            if (!mVersionCode.equals(getVersionCode(this))) {
                String lastVision = mVersionCode.substring(mVersionCode.length() - 1, mVersionCode.length());
                int vision = Integer.valueOf(lastVision);
                if (vision % 2 == 0) {
                    //弹出升级框
                    showUpdate();
                }
            }
        }
    }

    /**
     * 获取到服务器的分类列表
     *
     * @param beans
     */
    @Override
    public void getClassifyListSuccess(List<ClassifyModel> beans) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The list is refilled in place rather than replaced, keeping the object that
        // mClassifyModelList refers to.
        mClassifyModelList.clear();
        mClassifyModelList.addAll(beans);
        showGridPop();

    }


    /**
     * 是否升级的对话框
     */
    private void showUpdate() {
        // Only the confirm view gets a listener. It is looked up after show(), once the dialog's
        // layout has been created.
        mCustomDialog = new CustomDialog(this, R.style.RecordAudioDialogStyle);
        mCustomDialog.show();
        TextView sure = mCustomDialog.findViewById(R.id.tvDialogDisSure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
                showDownloadDialog();
            }
        });
    }

    /**
     * 显示下载进度的对话框
     */
    private void showDownloadDialog() {
        mDownloadDialog = new DownloadDialog(this, R.style.RecordAudioDialogStyletwo);
        mDownloadDialog.show();
        // The progress bar is captured before the download starts, so Handler message 1 has a view
        // to update.
        mProgressBar = mDownloadDialog.findViewById(R.id.update_progress);
        downLoadApk();
    }

    /**
     * 下载最新的apk
     */
    private void downLoadApk() {
        // requestEach emits one result per permission. The download thread starts only on a grant;
        // a denial that can still be asked again shows a hint toast, and any other denial does
        // nothing.
        mPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    DownloadApkThread mDownloadApkThread = new DownloadApkThread();
                    mDownloadApkThread.start();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，但没有选中『不再提醒』
                    showToast("下载文件需要该权限");
                }
            }
        });

    }

    /**
     * 创建线程，利用url下载最新的apk到sd卡，并通过hander 更改进度条进度
     */
    private class DownloadApkThread extends Thread {
        /**
         * Streams the file in 1 KB chunks into a "recovery" folder on external storage. Progress
         * is count divided by content length, times 100: for example, 1,024,000 of 2,048,000 bytes
         * gives 50. When read returns 0 or less, message 2 starts the install flow on the main
         * thread. The dialog is dismissed whether the transfer succeeded, failed or storage was
         * not mounted.
         */
        @Override
        public void run() {
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdPath = Environment.getExternalStorageDirectory() + "/";
                    mSavePath = sdPath + "recovery/";
                    URL url = new URL(mDownloadPath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    conn.connect();
                    int length = conn.getContentLength();

                    InputStream is = conn.getInputStream();
                    File file = new File(mSavePath);
                    if (!file.exists()) {
                        // mkdir makes only this last folder, directly under the external storage
                        // root.
                        file.mkdir();
                    }
                    // The file name here must match the one installApk opens.
                    File apkFile = new File(mSavePath, "示例应用.apk");
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte[] buf = new byte[1024];
                    while (true) {
                        int numread = is.read(buf);
                        count += numread;
                        mProgress = (int) (((float) count / length) * 100);
                        mHandler.sendEmptyMessage(1);
                        if (numread <= 0) {
                            mHandler.sendEmptyMessage(2);
                            fos.close();
                            is.close();
                            break;
                        }
                        fos.write(buf, 0, numread);
                    }

                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mDownloadDialog.dismiss();
        }

    }

    /**
     * 得到当前版本信息
     *
     * @param context
     * @return
     */
    private String getVersionCode(Context context) {
        // Returns the installed versionName, not the numeric version code, or null if the package
        // lookup fails.
        String mVersionName = null;
        PackageManager packageManager = context.getPackageManager();

        try {
            mVersionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mVersionName;
    }

    /**
     * 安装apk到当前的设备
     */
    private void installApk() {
        File apkFile = new File(mSavePath, "示例应用.apk");
        // A file failing the signature check is deleted and the installer is never launched.
        if (!isSignedLikeThisApp(apkFile)) {
            apkFile.delete();
            showToast("安装包校验失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(this, "com.teltefen.yuechu.materialrecoverb.fileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);

    }

    /**
     * 检查安装包的包名和签名是否与当前应用一致
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        // Rejects an archive that cannot be parsed, carries no signatures, or has a different
        // package name.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Compares the certificates as sets, so order and repeats are ignored. For example,
            // installed {A} and archive {A} match, but archive {A, B} does not.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from request 99 retries the install; a cancelled settings screen
        // leaves the downloaded file uninstalled.
        if (RESULT_OK == resultCode) {

            if (requestCode == 99) {
                //兼容8.0
                requestPermission();
            }
        }
    }
}
