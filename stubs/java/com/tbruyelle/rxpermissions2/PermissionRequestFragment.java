// Part of the RxPermissions stand-in (RxPermissions is not served by the Maven repositories this build
// uses): the view-less fragment that asks for permissions and receives the answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Asks with Fragment.requestPermissions and answers each pending request from
 * onRequestPermissionsResult. Pending requests are lost if the fragment is recreated.
 */
public class PermissionRequestFragment extends Fragment {

    /** Gets the answer of one request. */
    interface Callback {
        void onResult(boolean granted);
    }

    private static final class Pending {
        final String[] permissions;
        final Callback callback;

        Pending(String[] permissions, Callback callback) {
            this.permissions = permissions;
            this.callback = callback;
        }
    }

    private final SparseArray<Pending> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    /**
     * Unlike RxPermissions' own fragment, which calls setRetainInstance(true), this one is not
     * retained.
     */
    public PermissionRequestFragment() {
    }

    void request(String[] permissions, Callback callback) {
        int requestCode = nextRequestCode;
        // Fragment request codes must fit in 16 bits.
        nextRequestCode = nextRequestCode >= 0xffff ? 1 : nextRequestCode + 1;
        pending.put(requestCode, new Pending(permissions, callback));
        requestPermissions(permissions, requestCode);
    }

    /**
     * Granted when every asked permission is reported granted here or is granted by now. An empty
     * answer (a cancelled or overlapping request) counts as denied unless already granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        Pending request = pending.get(requestCode);
        if (request == null) return;
        pending.remove(requestCode);
        boolean all = true;
        for (String permission : request.permissions) {
            all &= reportedGranted(permission, permissions, grantResults) || isGrantedNow(permission);
        }
        request.callback.onResult(all);
    }

    private static boolean reportedGranted(String permission, String[] permissions, int[] results) {
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            if (permission.equals(permissions[i])) {
                return results[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    private boolean isGrantedNow(String permission) {
        return getContext() != null && ContextCompat.checkSelfPermission(getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
