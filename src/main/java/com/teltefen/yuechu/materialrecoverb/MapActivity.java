/*
 * Lets the user confirm an address for the screen that opened this one. On creation it checks
 * location permission and either shows the newest cached fix right away or asks for permission and
 * tries again in onRequestPermissionsResult. showLastLocation stores the chosen fix in mLocation,
 * and the confirm handler reads that field to fill in the coordinates of the result. Confirming
 * needs a typed address that is not blank. The title bar's back arrow finishes without calling
 * setResult, so the caller gets the default cancelled result.
 */
package com.teltefen.yuechu.materialrecoverb;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltefen.yuechu.materialrecoverb.commontitlebar.CustomTitlebar;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;

/**
 * Picks the user's address: shows the device's last known location and an address field, and
 * returns result code 2 with the extras "address", "latitude" and "longtitude" (the spelling
 * RegisterActivity and EditActivity read). Without a known location both coordinates are 0.
 */
public class MapActivity extends BaseMvpActivity<Object, BasePresenterImpl<Object>> {
    /**
     * Result code the callers check for in onActivityResult.
     */
    public static final int RESULT_ADDRESS = 2;
    /**
     * Request code checked in onRequestPermissionsResult, so only the answer to this screen's own
     * permission request triggers a new lookup.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 200;

    @BindView(R.id.title)
    CustomTitlebar mTitle;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.et_address)
    EditText mEtAddress;

    /**
     * Newest fix found by the last showLastLocation call, or null when there is none; onViewClick
     * reads it when building the result.
     */
    private Location mLocation;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_map;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        // Only the back arrow is handled; a tap on any other title bar view falls through the
        // switch and does nothing.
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
        // Either permission is enough here; with neither, the text shows a message and the lookup
        // waits for the permission answer.
        if (hasLocationPermission()) {
            showLastLocation();
        } else {
            mTvLocation.setText("未获取到定位权限");
            // Both are requested together; the reply arrives in onRequestPermissionsResult, which
            // checks again instead of trusting this request.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }

    /**
     * This screen sends no requests, so it has no presenter and presenter stays null.
     */
    @Override
    protected void initPresenter() {
        presenter = null;
    }

    /**
     * Coarse alone passes this check, which is why showLastLocation still catches
     * SecurityException for each provider.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Takes the newest last known fix over all enabled providers and shows it.
     */
    private void showLastLocation() {
        // Reset first, so a repeated lookup that finds nothing shows no location instead of
        // keeping an older fix.
        mLocation = null;
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && hasLocationPermission()) {
            // getProviders(true) lists only enabled providers; if none is enabled, the loop is
            // skipped and the no-location text is shown.
            for (String provider : manager.getProviders(true)) {
                Location location;
                try {
                    location = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    // Some providers (the passive one on older systems) need the fine permission
                    // even when the coarse one is granted.
                    continue;
                }
                // Keeps the fix with the largest time: fixes at 1000 and 5000 keep the 5000 one,
                // and on equal times the first one stays because the comparison is strict.
                if (location != null
                        && (mLocation == null || location.getTime() > mLocation.getTime())) {
                    mLocation = location;
                }
            }
        }
        if (mLocation == null) {
            mTvLocation.setText("暂无位置信息");
        } else {
            mTvLocation.setText("纬度：" + mLocation.getLatitude()
                    + "\n经度：" + mLocation.getLongitude());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // Checks the granted state again instead of reading grantResults, so granting coarse
            // location alone is still enough to show a fix.
            if (hasLocationPermission()) {
                showLastLocation();
            } else {
                showToast("未获取到定位权限");
            }
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClick(View view) {
        // Trimmed, so an address made only of spaces counts as empty and is refused.
        String address = mEtAddress.getText().toString().trim();
        if ("".equals(address)) {
            showToast("请填写详细地址");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("latitude", mLocation == null ? 0d : mLocation.getLatitude());
        intent.putExtra("longtitude", mLocation == null ? 0d : mLocation.getLongitude());
        // Sets the result only after the address check passes, so callers never receive an empty
        // address.
        setResult(RESULT_ADDRESS, intent);
        finish();
    }
}
