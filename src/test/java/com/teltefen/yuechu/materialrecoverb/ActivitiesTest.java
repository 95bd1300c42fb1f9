/*
 * Smoke test that launches every activity the manifest declares through Robolectric's full setup,
 * with a user logged in first. Each failure is collected instead of thrown, so one broken screen
 * does not hide the others, and all of them are reported together in one assertion.
 */
package com.teltefen.yuechu.materialrecoverb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

public class ActivitiesTest extends AppTest {

    /** Every activity in the manifest inflates its layout and binds its views. */
    @Test
    public void everyActivityOpens() throws Exception {
        // Stores a registered user's id first, so screens that read the saved userId at start find
        // a real one.
        logIn();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_ACTIVITIES).activities;
        // Guards against a manifest lookup that returns too few activities, which would let the
        // loop pass without checking anything.
        assertTrue(activities.length >= 23);
        StringBuilder failures = new StringBuilder();
        for (ActivityInfo info : activities) {
            // This cast is outside the try, so an entry that is not an Activity fails the whole
            // test at once rather than being collected.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            try {
                Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup();
            } catch (RuntimeException e) {
                failures.append(info.name).append(": ").append(e).append('\n');
            }
        }
        // The collected lines become the failure message, one per activity that threw.
        assertTrue(failures.toString(), failures.length() == 0);
    }
}
