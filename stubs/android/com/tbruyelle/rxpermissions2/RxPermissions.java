// Stand-in for the outside library RxPermissions (com.tbruyelle.rxpermissions2); not the original code.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable. A permission already granted is emitted at once; the
 * others are asked of the platform, and each is emitted when the user has answered, through a
 * headless fragment of the activity that receives onRequestPermissionsResult.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity mActivity;
    private final ResultFragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        mFragment = fragment;
    }

    /** Emits one {@link Permission} per name, in order, then completes. */
    public Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, name) == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new Permission(name, true, false)));
            } else {
                PublishSubject<Permission> answer = PublishSubject.create();
                mFragment.mAnswers.put(name, answer);
                results.add(answer);
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            // This stub asks as soon as requestEach is called. The library waits until the
            // returned Observable is subscribed.
            mFragment.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
        return Observable.concat(results);
    }

    /** Receives the user's answers and hands each to the request waiting for it. */
    public static class ResultFragment extends Fragment {

        final Map<String, PublishSubject<Permission>> mAnswers = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> answer = mAnswers.remove(permissions[i]);
                if (answer != null) {
                    boolean granted = i < grantResults.length
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    answer.onNext(new Permission(permissions[i], granted,
                            !granted && shouldShowRequestPermissionRationale(permissions[i])));
                    answer.onComplete();
                }
            }
        }
    }
}
