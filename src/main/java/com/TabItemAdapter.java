/*
 * Keeps a container's child views in step with a list of tab data for TabSegment. refresh adds or
 * removes views until there is one view per data item, reusing views from a small pool. It then
 * binds each tab's text, size, selection, alignment, custom views and click listener to the view
 * at the same index. Although the class is generic, the code casts itself to
 * TabSegment.TabAdapter, each item to TabSegment.Tab and each view to TabSegment.TabItemView.
 */
package com;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pools;

import com.music.player.sound.booster.R;
import com.music.player.sound.booster.tablayout.TabSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link TabSegment} 中使用的 Adapter
 */
public abstract class TabItemAdapter<T, V extends View> {

    public List<T> dataItems = new ArrayList<>();
    public List<V> itemViews = new ArrayList<>();
    public ViewGroup container;
    /**
     * The pool is created on the first recycle and holds up to 12 detached views for reuse.
     */
    public Pools.Pool<V> recycledViewPool;
    public TabItemAdapter(ViewGroup container) {
        this.container = container;
    }

    //动态添加或移除 View
    public void refresh() {
        int dataSize = dataItems.size();
        int itemSize = itemViews.size();
        // With 5 views and 3 items, the last 2 views are removed; with 3 views and 5 items, 2
        // views are taken from the pool or created.
        if (itemSize > dataSize) {//回收多余的View
            recycleViews(itemSize - dataSize);
        } else if (itemSize < dataSize) {//添加新的View
            for (int i = 0; i < dataSize - itemSize; i++) {
                V view = null;
                if (recycledViewPool != null) {
                    view = recycledViewPool.acquire();
                }
                if (view == null) {
                    // Creating a view needs the owning TabSegment, so this adapter must be a
                    // TabSegment.TabAdapter.
                    TabSegment segment = ((TabSegment.TabAdapter) this).getTabSegment();
                    view = (V) segment.new TabItemView(segment.getContext());
                }
                container.addView(view);
                itemViews.add(view);
            }
        }
        //绑定数据到view
        for (int i = 0; i < dataSize; i++) {
            V view = itemViews.get(i);
            T data = dataItems.get(i);
            TabSegment segment = ((TabSegment.TabAdapter) this).getTabSegment();
            TabSegment.Tab tab = (TabSegment.Tab) data;
            TabSegment.TabItemView tabView = (TabSegment.TabItemView) view;
            TextView textView = tabView.getTextView();
            segment.setTextSelected(textView, segment.selectedIndex == i);
            List<View> customViews = tab.customViews;
            if (customViews != null && customViews.size() > 0) {
                // 带自定义 View 的 tab 不进入缓存
                tabView.setTag(R.id.view_can_not_cache_tag, Boolean.TRUE);
                for (View customView : customViews) {
                    // A custom view that already has a parent is not added again.
                    if (customView.getParent() == null) {
                        tabView.addView(customView);
                    }
                }
            }
            // In mode 1 the text is aligned from the tab's gravity. Passing 0 removes a rule, so
            // rules left on a reused view are cleared. For example, CENTER_HORIZONTAL sets only
            // the centre rule, because 1 & LEFT (3) is not 3.
            if (segment.mode == 1) {
                int gravity = tab.gravity;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                        (gravity & Gravity.LEFT) == Gravity.LEFT ? RelativeLayout.TRUE : 0);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                        (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? RelativeLayout.TRUE : 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                        (gravity & Gravity.RIGHT) == Gravity.RIGHT ? RelativeLayout.TRUE : 0);
                textView.setLayoutParams(layoutParams);
            }
            textView.setText(tab.text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, segment.getTabTextSize(tab));
            tabView.bindTab(tab, segment.selectedIndex == i);
            // The tag holds the tab index for the shared click listener.
            tabView.setTag(i);
            tabView.setOnClickListener(segment.tabClickListener);
        }

        container.invalidate();
        container.requestLayout();
    }

    /**
     * 将 view 回收
     * @param count 回收的数量
     */
    public void recycleViews(int count) {
        int size = itemViews.size();
        int limit = count;
        // 从尾部删除多余的子元素
        int position = size;
        while (position > 0 && limit > 0) {
            position--;
            V v = itemViews.remove(position);
            if (recycledViewPool == null) {
                recycledViewPool = new Pools.SimplePool<>(12);
            }
            Object notCache = v.getTag(R.id.view_can_not_cache_tag);
            // SimplePool.release throws if the view is already pooled; that exception is ignored,
            // and a full pool simply does not keep the view.
            if (!(notCache != null && (boolean) notCache)) {
                try {
                    recycledViewPool.release(v);
                } catch (Exception e) {}
            }
            container.removeView(v);
            limit--;
        }
    }

    /**
     * Returns null for an index outside the list instead of throwing.
     */
    public T getItem(int position) {
        if (dataItems == null) return null;
        if (position < 0 || position >= dataItems.size()) {
            return null;
        }
        return dataItems.get(position);
    }
}
