/*
 * Finds the current process name by matching this process's pid against ActivityManager's list of
 * running app processes, returning "" when the manager, the list or a named match is missing.
 * isMainProcess compares that name with the application's package name, which is the name Android
 * gives the default process.
 */
package com.zw.album.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.zw.album.app.ZWApplication;

import java.util.List;

public class ProcessUtils {

  public static boolean isMainProcess() {
    return StringUtils.equals(getProcessName(), ZWApplication.getInstance().getPackageName());
  }

  public static String getProcessName() {
    int pid = android.os.Process.myPid();
    ActivityManager mActivityManager = (ActivityManager) ZWApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
    if (mActivityManager == null) {
      return "";
    }
    List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
    if (appProcesses == null) {
      return "";
    }
    // The first entry with a matching pid and a non-null name wins; an entry with a null name is
    // skipped and the loop keeps looking.
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      if (appProcess.pid == pid) {
        if (null != appProcess.processName) {
          return appProcess.processName;
        }
      }
    }
    return "";
  }
}
