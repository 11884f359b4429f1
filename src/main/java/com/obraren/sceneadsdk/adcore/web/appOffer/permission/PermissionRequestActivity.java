/*
 * Lets code without an activity ask for runtime permissions. requestPermissions answers at once
 * when every permission is already granted. Otherwise it stores the callback in the static map
 * under a fresh key and starts this activity with the permissions and the key. onCreate asks the
 * system. The result handler works out both flags, takes the callback out of the map by its key,
 * calls it, and finishes.
 */
package com.obraren.sceneadsdk.adcore.web.appOffer.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks the user for permissions for code that has no activity of its own, and tells its callback whether
 * all of them were granted and, if not, whether one was denied for good.
 */
public class PermissionRequestActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /** The answer: finish when all were granted, isForever when one was denied and is not to be asked again. */
    public interface Callback {
        void onResult(boolean finish, boolean isForever);
    }

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_KEY = "callback_key";
    private static final Map<Integer, Callback> CALLBACKS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public static void requestPermissions(Context context, String[] permissions, Callback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            // The &= checks every permission, and one that is not granted makes the result false.
            // An empty array leaves it true, so the callback gets (true, false).
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onResult(true, false);
            return;
        }
        // The atomic counter keeps concurrent requests apart. Keys start at 1, so the default 0
        // from getIntExtra never matches a stored callback.
        int key = NEXT_KEY.incrementAndGet();
        CALLBACKS.put(key, callback);
        Intent intent = new Intent(context, PermissionRequestActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_KEY, key);
        if (!(context instanceof Activity)) {
            // A context that is not an activity can only start an activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity skips this, so it does not ask a second time.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result, as from an interrupted request, counts as not granted.
        boolean finish = grantResults.length > 0;
        boolean isForever = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                finish = false;
                // A denied permission with no rationale to show is taken as denied for good. For
                // example, if the first permission is granted and the second is denied with "don't
                // ask again", the result is finish false and isForever true.
                isForever |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        // Removing the entry means the callback is called at most once and the map does not keep
        // it. If the map has lost the key, for example after the process was restarted, no one is
        // called.
        Callback callback = CALLBACKS.remove(getIntent().getIntExtra(EXTRA_KEY, 0));
        if (callback != null) {
            callback.onResult(finish, isForever);
        }
        finish();
    }
}
