package com.zentelio.SharkWallpapersFreeHD;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens: puts the screen's layout in place and answers
 * whether one of its parent screens can be reached.
 */
public abstract class AndromoActivity extends Activity {

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so a subclass can find its views as soon as
        // super.onCreate returns.
        setContentView();
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    public static class ParentChecker {
        /**
         * True as soon as one listed class loads and is not this activity's own class. An empty
         * list gives false.
         */
        public boolean isReachable(AndromoActivity activity, String style) {
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    // Names that fail to load are skipped, not counted.
                    if (Class.forName(className) != activity.getClass()) {
                        return true;
                    }
                } catch (ClassNotFoundException e) {/* Not part of this app */}
            }
            return false;
        }
    }
}
