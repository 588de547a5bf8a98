/* Stand-in for Umeng's update agent: there is no update server, so update only logs its check. */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    private static boolean updateOnlyWifi = true;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "update check for " + context.getPackageName()
                + (updateOnlyWifi ? " (wifi only)" : "") + ": no update server, no update");
    }
}
