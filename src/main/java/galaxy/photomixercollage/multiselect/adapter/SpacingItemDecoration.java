/*
 * Adds a fixed pixel gap to the right of and below each RecyclerView item.
 */
package galaxy.photomixercollage.multiselect.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap after every item: horizontalSpacing to its right, verticalSpacing below it.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Left and top stay as passed in, zero, so no gap leads the first row or column, while the
        // last ones still get a trailing gap.
        outRect.right = horizontalSpacing;
        outRect.bottom = verticalSpacing;
    }
}
