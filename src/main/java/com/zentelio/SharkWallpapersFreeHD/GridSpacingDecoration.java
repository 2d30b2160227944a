/*
 * Gives each grid cell a one-dp gap on its right and bottom edges.
 */
package com.zentelio.SharkWallpapersFreeHD;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts a thin (1 dp) gap between grid cells.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(Context context) {
        // Rounds up so the gap never drops to zero pixels: at density 1.5, 1 dp is 1.5 px and
        // becomes 2.
        spacing = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, spacing, spacing);
    }
}
