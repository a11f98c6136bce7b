/*
 * Keeps scrapped pager pages in one position-keyed SparseArray per view type, set up by
 * setViewTypeCount, with currentScrapViews pointing at the first.
 */
package com;

import android.util.SparseArray;
import android.view.View;

/** Pages that left a pager, kept by position, one scrap list per view type. */
public class ViewRecycleBin {
    public int viewTypeCount;
    public SparseArray<View> currentScrapViews;
    public SparseArray<View>[] scrapViews;

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        // Each call discards all kept views and starts with empty lists; viewTypeCount must be at
        // least 1, because index 0 is read below.
        scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        currentScrapViews = scrapViews[0];
    }

    /** Takes the view kept for this position out of the scrap list; null when none is kept. */
    public static View retrieveFromScrap(SparseArray<View> scrap, int position) {
        View view = scrap.get(position);
        if (view != null) {
            // Removing the view ensures the same view is never handed out twice.
            scrap.remove(position);
        }
        return view;
    }
}
