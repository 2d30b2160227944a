package com.zentelio.SharkWallpapersFreeHD;

import android.app.Activity;
import android.content.Intent;

/**
 * What to do where no app takes the "Set as" chooser.
 */
public class WallpaperFallback {
    /** Older platforms set the wallpaper directly. */
    public static boolean prefersChooser() {
        // Returns false on every platform, whatever the version.
        return false;
    }

    /** False: the photo itself is set through WallpaperManager. */
    public static boolean isAvailable() {
        return false;
    }

    /** Opens the system wallpaper picker. */
    public static void run(Activity activity) {
        // Throws ActivityNotFoundException where no app handles ACTION_SET_WALLPAPER.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
