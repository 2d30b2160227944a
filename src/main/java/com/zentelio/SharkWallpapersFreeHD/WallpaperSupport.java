package com.zentelio.SharkWallpapersFreeHD;

import android.os.Build;

public class WallpaperSupport {
    /** True where the platform has no WallpaperManager. */
    public static boolean isDisabled() {
        // ECLAIR is API 5, so only API 4 and below count.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
