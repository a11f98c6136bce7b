/*
 * Pager adapter for the guide screens that hands out the enclosing guide activity's prebuilt page
 * views and parks removed pages in a single-type ViewRecycleBin keyed by position. The concrete
 * class must be BannerPager.PageAdapter.PagerAdapterImpl whose outer adapter is a
 * GuidePageAdapter, since instantiateItem casts to both.
 */
package com;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.music.player.sound.booster.R;
import com.music.player.sound.booster.main.ui.activity.GuideActivity.GuidePageAdapter;

public abstract class GuidePagerAdapter extends PagerAdapter {

    public final ViewRecycleBin recycleBin;

    public GuidePagerAdapter() {
        recycleBin = new ViewRecycleBin();

        // With one view type, scrapped views go into currentScrapViews rather than the scrapViews
        // array.
        recycleBin.setViewTypeCount(1);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

        // The removed view is stored under its adapter position, replacing any view already
        // scrapped there.
        ViewRecycleBin bin = recycleBin;
        (bin.viewTypeCount == 1 ? bin.currentScrapViews : bin.scrapViews[0]).put(position, view);
        view.setAccessibilityDelegate(null);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ViewRecycleBin bin = recycleBin;
        if (bin.viewTypeCount == 1) {
            ViewRecycleBin.retrieveFromScrap(bin.currentScrapViews, position);
        } else {
            SparseArray<View>[] scrapViews = bin.scrapViews;
            if (scrapViews.length > 0) {
                ViewRecycleBin.retrieveFromScrap(scrapViews[0], position);
            }
        }

        BannerPager.PageAdapter guide = ((BannerPager.PageAdapter.PagerAdapterImpl) this).outer;
        // The pager position is mapped through toRealPosition before indexing pageViews, so the
        // mapped value must fall inside that array.
        position = guide.toRealPosition(position);

        // pages always come from the guide's prebuilt views
        GuidePageAdapter guideAdapter = (GuidePageAdapter) guide;
        View view = guideAdapter.outer.pageViews[position];
        // Each page fills the pager in both directions.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);

        TextView tv = view.findViewById(R.id.tv_start);
        if (tv != null) {
            // Pages without a tv_start view get no click handler; on the others the click is
            // forwarded to the guide adapter's onStartClick.
            tv.setOnClickListener(v -> guideAdapter.onStartClick(v));
        }

        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

}
