// Stand-in for the ad service's content ad, which is not part of this app: there is no ad,
// so the ad row is hidden and the grid has the screen.
package com.zentelio.SharkWallpapersFreeHD;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class ContentAdLoader {
    public static void load(Activity activity, LinearLayout adLayout) {
        adLayout.setVisibility(View.GONE);
    }
}
