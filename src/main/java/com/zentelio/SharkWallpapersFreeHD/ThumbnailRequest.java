package com.zentelio.SharkWallpapersFreeHD;

import android.widget.ImageView;

/**
 * The view and asset path of one pending image load.
 */
public class ThumbnailRequest {
    /**
     * ImageLoader reads only the view. The path check goes against the view's tag.
     */
    final ImageView imageView;
    final String assetPath;

    public ThumbnailRequest(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }
}
