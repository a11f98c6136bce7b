/*
 * Sets each cell's offsets from its adapter position alone; the column is the position modulo
 * spanCount, so every item must take exactly one span.
 */
package com;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a vertical grid of spanCount columns: horizontalSpacing between
 * columns, verticalSpacing below each row and, with includeEdge, edgeHorizontal at the sides and
 * edgeVertical above the first row.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int orientation;
    public final int horizontalSpacing;
    public final int verticalSpacing;
    public final int edgeHorizontal;
    public final int edgeVertical;
    public final boolean includeEdge;

    public SpacingItemDecoration(int spanCount, int orientation, int horizontalSpacing, int verticalSpacing,
                                 int edgeHorizontal, int edgeVertical, boolean includeEdge) {
        this.spanCount = spanCount;
        this.orientation = orientation;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.edgeHorizontal = edgeHorizontal;
        this.edgeVertical = edgeVertical;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is not bound to a position gets no offsets set here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        int edge = includeEdge ? edgeHorizontal : 0;
        // Each cell gives up the same width: two edges and spanCount - 1 gaps shared out.
        int share = (2 * edge + (spanCount - 1) * horizontalSpacing) / spanCount;
        // Without edges, with spacing 12 and 3 columns, share is 8: the lefts are 0, 4 and 8 and
        // the rights 8, 4 and 0, so every gap is 12.
        outRect.left = edge + column * (horizontalSpacing - share);
        outRect.right = share - outRect.left;
        // Only the first row, the positions below spanCount, gets the top edge.
        outRect.top = includeEdge && position < spanCount ? edgeVertical : 0;
        outRect.bottom = verticalSpacing;
    }
}
