// Stand-in for the ad service's slot lookup, which is not part of this app: there is one slot, 0.
package com.zentelio.SharkWallpapersFreeHD;

import android.content.Context;

public class AdSlots {
    public static int getSlotId(Context context) {
        return 0;
    }
}
