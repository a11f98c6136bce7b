/*
 * Page-change listener for the music screen's ViewPager that scales the tab titles in step with
 * the swipe and logs an analytics event naming each page the user lands on.
 */
package com;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.music.player.sound.booster.music.ui.activity.MusicActivity;
import com.music.player.sound.booster.tablayout.TabSegment;

import java.util.List;

public class MusicPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final MusicActivity activity;

    public MusicPageChangeListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 配合TabSegment达到缩放标题的效果
        List<TabSegment.TabItemView> tabViewList = activity.mTabSegment.getAdapter().itemViews;
        // Skips scaling until the tab segment has created a view for every tab, so get(i) below
        // stays in range.
        if (tabViewList == null || tabViewList.size() < activity.mTabSegment.getTabCount()) {
            return;
        }
        for (int i = 0; i < activity.mTabSegment.getTabCount(); i++) {
            TabSegment.TabItemView itemView = tabViewList.get(i);
            float scale;
            if (i == position) {
                // Example: swiping from tab 0 with offset 0.4 scales tab 0 to 1.3 and tab 1 to
                // 1.2; at rest the selected tab sits at 1.5 and every other tab at 1.
                scale = 1.5f - 0.5f * positionOffset;
            } else if (i == position + 1) {
                scale = 1f + 0.5f * positionOffset;
            } else {
                scale = 1f;
            }
            itemView.setScaleX(scale);
            itemView.setScaleY(scale);
        }
    }

    @Override
    public void onPageSelected(int position) {
        String page = null;
        switch (position) {
            case 0:
                page = "mp_playlist";
                break;
            case 1:
                page = "mp_songs";
                break;
            case 2:
                page = "mp_artists";
                break;
            case 3:
                page = "mp_albums";
                break;
        }
        // Positions beyond 3 leave page null, so nothing is logged for them.
        if (!TextUtils.isEmpty(page)) {
            Analytics.logEvent(activity, "interface", page);
        }
    }
}
