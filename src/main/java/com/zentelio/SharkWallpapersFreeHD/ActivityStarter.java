/*
 * Starts the given intent from the given activity, with nothing added.
 */
package com.zentelio.SharkWallpapersFreeHD;

import android.app.Activity;
import android.content.Intent;

public class ActivityStarter {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
