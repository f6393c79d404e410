// Stand-in for QMUI's arch module QMUIActivity (com.qmuiteam:arch is not served by a registry).
package com.qmuiteam.qmui.arch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Base activity of the app's screens: an AppCompatActivity whose back key goes through
 * {@link #doOnBackPressed()} and whose status bar can be made translucent with
 * {@link #translucentFull()}. Swipe-back is not offered here, so {@link #getDragDirection} only
 * answers what a subclass decides and nothing asks it for a gesture.
 */
public class QMUIActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (translucentFull()) {
            // The content is laid out under a transparent status bar.
            QMUIStatusBarHelper.translucent(this);
        }
    }

    /**
     * Whether the content extends under a translucent status bar; false keeps the normal bar.
     */
    protected boolean translucentFull() {
        return false;
    }

    /**
     * Direction a swipe-back drag may take; see SwipeBackLayout's DRAG_DIRECTION constants.
     */
    protected int getDragDirection(SwipeBackLayout swipeBackLayout,
                                   SwipeBackLayout.ViewMoveAction viewMoveAction,
                                   float downX, float downY, float dx, float dy, float slopTouch) {
        return SwipeBackLayout.DRAG_DIRECTION_NONE;
    }

    /**
     * The back key ends here; subclasses override {@link #doOnBackPressed()} instead.
     */
    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * Handles the back key; by default it does what the system back key does (pops a fragment
     * or finishes the activity).
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
