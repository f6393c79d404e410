/*
 * Shows a QMUI tip dialog with a chosen icon and closes it 1500 ms later. Each public method only
 * picks the icon type; the returned Disposable belongs to the pending timer.
 */
package com.zw.album.utils;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TipUtils {

  public static Disposable showMsg(Activity act, String msg) {
    return showQMUITipDialog(act, msg, QMUITipDialog.Builder.ICON_TYPE_NOTHING);
  }

  public static Disposable showLoading(Activity act, String msg) {
    return showQMUITipDialog(act, msg, QMUITipDialog.Builder.ICON_TYPE_LOADING);
  }

  public static Disposable showSuccess(Activity act, String msg) {
    return showQMUITipDialog(act, msg, QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
  }

  public static Disposable showFail(Activity act, String msg) {
    return showQMUITipDialog(act, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
  }

  public static Disposable showInfo(Activity act, String msg) {
    return showQMUITipDialog(act, msg, QMUITipDialog.Builder.ICON_TYPE_INFO);
  }

  private static Disposable showQMUITipDialog(Activity act, String msg, int iconType) {
    // The dialog is built and shown at once, so this must run where the activity's dialogs can be
    // shown.
    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(act).setIconType(iconType).setTipWord(msg).create();
    tipDialog.show();
    // Disposing the returned Disposable before the timer fires cancels the dismissal, leaving the
    // dialog open.
    return Observable.timer(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
      @Override
      public void accept(Long aLong) throws Exception {
        // When the timer fires after the activity is destroyed, dismiss is skipped.
        if (act.isDestroyed()) {
          return;
        }
        tipDialog.dismiss();
      }
    });
  }
}
