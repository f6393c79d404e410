// Stand-in for QMUI's arch module SwipeBackLayout (com.qmuiteam:arch is not served by a registry).
package com.qmuiteam.qmui.arch;

/**
 * Names the swipe-back types that {@link QMUIActivity#getDragDirection} takes. The stand-in has
 * no swipe gesture, so no layout instance is ever made.
 */
public final class SwipeBackLayout {

    /** No drag: swipe-back is off. */
    public static final int DRAG_DIRECTION_NONE = 0;

    private SwipeBackLayout() {
    }

    /**
     * How the content moves while a drag is under way.
     */
    public interface ViewMoveAction {
    }
}
