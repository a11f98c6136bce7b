/*
 * Draws a row of text tabs over a ViewPager and an indicator under the current page. The
 * constructor builds an inner LinearLayout whose children default to equal weight and gives it to
 * TabAdapter. setupWithViewPager fills the adapter's dataItems from the page titles and listens to
 * the pager: scrolling moves the indicator by position and offset, and selection updates
 * selectedIndex and refreshes the tabs. dispatchDraw places the indicator from the adapter's
 * itemViews after the children are drawn. TabStyleProvider, when set, supplies the typeface, the
 * bold choice and whether the indicator shows.
 */
package com.music.player.sound.booster.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.TabItemAdapter;
import com.music.player.sound.booster.R;

import java.util.List;

/**
 * Tab strip over a ViewPager: one text tab per page title, sharing the width equally, with the
 * indicator drawable under the selected tab following the pager's scroll.
 */
public class TabSegment extends FrameLayout {

    /** 1 is the fixed mode: every tab gets an equal share of the width. */
    public int mode = 1;
    /**
     * -1 until setupWithViewPager copies the pager's current item; afterwards it follows
     * onPageSelected.
     */
    public int selectedIndex = -1;
    public final TabAdapter adapter;
    public Drawable indicatorDrawable;
    public TabStyleProvider typefaceProvider;
    public OnTabClickListener onTabClickListener;
    /**
     * The left of the two pages the pager is between, with indicatorOffset from 0 to 1 giving how
     * far the scroll has gone toward the next one.
     */
    public int indicatorPosition;
    public float indicatorOffset;

    /** Each tab view carries its index as its tag. */
    public View.OnClickListener tabClickListener = v -> {
        // The tag is cast and unboxed, so each tab view must carry an Integer tag. The click only
        // reports the index; the selection changes only through the pager.
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick((int) v.getTag());
        }
    };

    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout container = new LinearLayout(context) {
            @Override
            protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
                // Children added without their own params get width 0 and weight 1, so they split
                // the width equally: 4 tabs in 1080 px get 270 px each.
                return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            }
        };
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new TabAdapter(container);
        // Clears the ViewGroup default of skipping this view's own drawing.
        setWillNotDraw(false);
    }

    public TabAdapter getAdapter() {
        return adapter;
    }

    public int getTabCount() {
        // Counts the adapter's data, not the views created for it.
        return adapter.dataItems.size();
    }

    public void setIndicatorDrawable(Drawable drawable) {
        indicatorDrawable = drawable;
        invalidate();
    }

    public void setTypefaceProvider(TabStyleProvider provider) {
        typefaceProvider = provider;
        // Refreshes the tabs so that tabs already shown pick up the new provider.
        adapter.refresh();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    /** One tab per page title; the pager's page changes select the tab and move the indicator. */
    public void setupWithViewPager(ViewPager viewPager) {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        // Clearing first keeps a repeated call from adding the titles twice.
        adapter.dataItems.clear();
        // A pager with no adapter yields no tabs.
        for (int i = 0; pagerAdapter != null && i < pagerAdapter.getCount(); i++) {
            adapter.dataItems.add(new Tab(pagerAdapter.getPageTitle(i)));
        }
        // Both start at the current page, so the indicator sits under the selected tab before any
        // scroll.
        indicatorPosition = selectedIndex = viewPager.getCurrentItem();
        adapter.refresh();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While swiping halfway from page 1 to page 2, position is 1 and positionOffset is
                // 0.5.
                indicatorPosition = position;
                indicatorOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                adapter.refresh();
            }
        });
    }

    public void setTextSelected(TextView textView, boolean selected) {
        textView.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.tab_text_selected : R.color.tab_text_normal));
        // A null typeface falls back to the default family. Text is bold only when the tab is
        // selected and a provider asks for it; without a provider it is always normal.
        Typeface typeface = typefaceProvider == null ? null : typefaceProvider.getTypeface();
        boolean bold = selected && typefaceProvider != null && typefaceProvider.isSelectedTextBold();
        textView.setTypeface(typeface, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public float getTabTextSize(Tab tab) {
        // Returns the same pixel size for every tab.
        return getResources().getDimension(R.dimen.tab_text_size);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the indicator appears over the tabs.
        super.dispatchDraw(canvas);
        List<TabItemView> views = adapter.itemViews;
        // No drawable, no tab view at indicatorPosition (such as before the views exist) or a
        // provider that turns the indicator off all skip drawing.
        if (indicatorDrawable == null || indicatorPosition >= views.size()
                || (typefaceProvider != null && !typefaceProvider.isIndicatorEnabled())) {
            return;
        }
        View tab = views.get(indicatorPosition);
        // Tab centres are interpolated by the scroll offset. With 270 px tabs, tab 1's centre is
        // 405 and tab 2's is 675; an offset of 0.5 puts the indicator at 540.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        if (indicatorPosition + 1 < views.size()) {
            View next = views.get(indicatorPosition + 1);
            // The last tab has no next one, so there the indicator stays on its centre.
            center += (next.getLeft() + next.getWidth() / 2f - center) * indicatorOffset;
        }
        // A drawable with no intrinsic width, such as a ColorDrawable, which reports -1, spans the
        // whole tab.
        int width = indicatorDrawable.getIntrinsicWidth() > 0 ? indicatorDrawable.getIntrinsicWidth() : tab.getWidth();
        // At least 1 px tall, so a drawable without intrinsic height still shows as a line.
        int height = Math.max(indicatorDrawable.getIntrinsicHeight(), 1);
        // Bottom-aligned and centred on center: with a 120 px tall view, a 6 px drawable 60 px
        // wide at 540 gets the bounds 510, 114, 570, 120.
        indicatorDrawable.setBounds((int) (center - width / 2f), getHeight() - height, (int) (center + width / 2f), getHeight());
        indicatorDrawable.draw(canvas);
    }

    /**
     * An inner class, so each adapter keeps its TabSegment; getTabSegment exposes it to code that
     * has only the adapter.
     */
    public class TabAdapter extends TabItemAdapter<Tab, TabItemView> {
        public TabAdapter(ViewGroup container) {
            super(container);
        }

        public TabSegment getTabSegment() {
            return TabSegment.this;
        }
    }

    /** One tab: its title centred in a RelativeLayout. */
    public class TabItemView extends RelativeLayout {
        public final TextView textView;

        public TabItemView(Context context) {
            super(context);
            textView = new TextView(context);
            textView.setSingleLine();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(textView, params);
        }

        public TextView getTextView() {
            return textView;
        }

        public void bindTab(Tab tab, boolean selected) {
            // Only the selected state is set here; the text and its style are not touched.
            setSelected(selected);
        }
    }

    public static class Tab {
        public CharSequence text;
        /**
         * A new tab is centred and has no custom views, which stay null.
         */
        public int gravity = Gravity.CENTER;
        public List<View> customViews;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }

    /**
     * Consulted on every text styling and every indicator draw, so a change in its answers shows
     * at the next refresh or redraw.
     */
    public interface TabStyleProvider {
        boolean isIndicatorEnabled();

        boolean isSelectedTextBold();

        Typeface getTypeface();
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
