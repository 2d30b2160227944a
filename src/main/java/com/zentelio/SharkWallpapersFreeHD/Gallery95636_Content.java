/*
 * Shows one full-size gallery photo: the intent's position picks a file name from the photo list,
 * and the shared loader supplies the image, either at once from its cache or later from its
 * background thread. The view's tag holds the path while a load is pending, so a late delivery
 * only lands on a view still waiting for that photo.
 */
package com.zentelio.SharkWallpapersFreeHD;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

public class Gallery95636_Content extends AndromoActivity {
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * True when any class named in the parent list loads and is not this activity's own class.
     */
    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the activity title
        setToolbarTitle(R.string.Gallery95636_activity_title);

        // A missing extra falls back to the first photo; a position past the list's end throws
        // when fileNames is indexed.
        int index = getIntent().getIntExtra("index_position", 0);
        String[] fileNames = getResources().getStringArray(R.array.Gallery95636_photo_files);
        String photoPath = "Gallery95636/gallery_636090_629005_95636/" + fileNames[index];

        ImageView photo = (ImageView) findViewById(R.id.photo);
        photo.setTag(photoPath);
        BitmapDrawable image = ImageLoader.getInstance(this).loadDrawable(photoPath, new ThumbnailRequest(photo, photoPath));
        if (image != null) {
            photo.setImageDrawable(image);
            photo.setTag(null);
        }
    }
}
