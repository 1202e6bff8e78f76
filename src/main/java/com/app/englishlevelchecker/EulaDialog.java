/*
 * Shows a licence dialog once per app version code and remembers acceptance in the default shared
 * preferences. OK stores a flag under a key built from the version code and dismisses; Cancel
 * finishes the owning activity without storing, so the dialog comes back on the next showEula
 * call.
 */
package com.app.englishlevelchecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class EulaDialog {

  private String eulaKeyPrefix = "eula_";
  private Activity activity;

  public EulaDialog(Activity context) {
    activity = context;
  }

  /**
   * Returns null when the package manager cannot find this app's own package; showEula reads
   * fields from the result without checking.
   */
  private PackageInfo fetchPackageInfo() {
    PackageInfo pi = null;
    try {
      pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return pi;
  }

  public void showEula() {
    PackageInfo versionInfo = fetchPackageInfo();
    // Version code 12 gives the key eula_12; an update with a new version code finds no stored
    // value, so the dialog shows again.
    final String eulaKey = eulaKeyPrefix + versionInfo.versionCode;
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    // The false default means a key never stored counts as not yet accepted.
    boolean hasBeenShown = prefs.getBoolean(eulaKey, false);
    if (!hasBeenShown) {
      // Show the Eula
      String title = activity.getString(R.string.app_name) + " v" + versionInfo.versionName;    
      String message = activity.getString(R.string.updates) + "\n\n" + activity.getString(R.string.eula);
      
      new AlertDialog.Builder(activity)
          .setTitle(title)
          .setMessage(message)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
           
              SharedPreferences.Editor editor = prefs.edit();
              editor.putBoolean(eulaKey, true);
              // commit writes synchronously, so the flag is on disk before the dialog goes away.
              editor.commit();
              dialogInterface.dismiss();
            }
          })
          .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              activity.finish();
            }
          })
          .create()
          .show();
    }
    
  }
}
