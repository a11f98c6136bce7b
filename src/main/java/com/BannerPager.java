/*
 * Lets callers supply a PageAdapter, which the pager wraps in its inner PagerAdapterImpl; that
 * adapter reports the PageAdapter's real page count as the pager's count.
 */
package com;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager fed by a PageAdapter, which maps the pager's positions to its real pages. */
public class BannerPager extends ViewPager {

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageAdapter(PageAdapter adapter) {
        // adapter.new builds the inner adapter bound to this PageAdapter, which it reaches through
        // outer.
        setAdapter(adapter.new PagerAdapterImpl());
    }

    public abstract static class PageAdapter {

        public abstract int getRealCount();

        public int getViewTypeCount() {
            return 1;
        }

        public int toRealPosition(int position) {
            // Folds a pager position into the real range: position 7 with 3 real pages is page 1;
            // a real count of 0 throws ArithmeticException.
            return position % getRealCount();
        }

        /** The PagerAdapter that the pager sees: one page per real page. */
        public class PagerAdapterImpl extends GuidePagerAdapter {
            public final PageAdapter outer = PageAdapter.this;

            @Override
            public int getCount() {
                return outer.getRealCount();
            }
        }
    }
}
