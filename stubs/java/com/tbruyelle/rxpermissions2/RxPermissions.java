// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions): not served by the Maven
// repositories this build uses. Written from this app's calls: isGranted and request.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runtime permissions as an Observable. A request that is not already granted goes through a
 * headless PermissionRequestFragment added to the activity (or to the fragment's children), so the
 * answer arrives in that fragment's onRequestPermissionsResult. Use on the main thread.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits once, on subscription or when the user answers: true only if every permission is
     * granted; then completes.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // With no permissions at all this emits true, whereas RxPermissions itself throws
                // IllegalArgumentException.
                boolean all = true;
                for (String permission : permissions) {
                    all &= isGranted(permission);
                }
                if (all) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                requestFragment().request(permissions, new PermissionRequestFragment.Callback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (emitter.isDisposed()) return;
                        emitter.onNext(granted);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private Context context() {
        return activity != null ? activity : fragment.requireContext();
    }

    /**
     * The headless fragment of this host, added now if it isn't there yet.
     */
    private PermissionRequestFragment requestFragment() {
        FragmentManager fm = activity != null
                ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        PermissionRequestFragment f = (PermissionRequestFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new PermissionRequestFragment();
            fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
        }
        return f;
    }
}
