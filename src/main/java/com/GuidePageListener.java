/*
 * Reacts to page changes in the guide pager: it logs the paging direction, logs which guide page
 * was shown, and hides the skip text on the last page.
 */
package com;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.music.player.sound.booster.main.ui.activity.GuideActivity;

public class GuidePageListener implements ViewPager.OnPageChangeListener {
    public final GuideActivity activity;

    public GuidePageListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // step 1 翻页方向事件
        int diff = position - activity.currentPage;
        // Compares with the previous page held on the activity before overwriting it: moving from
        // 0 to 1 gives diff 1 and "next_page", 2 to 1 gives -1 and "last_page", and reselecting
        // the same page logs an empty direction.
        String direction = diff > 0 ? "next_page" : (diff == 0 ? "" : "last_page");
        activity.currentPage = position;
        Analytics.logEvent(activity.context, "introduction_page_button", direction);

        // step 2 页面曝光事件
        String page = "";
        // Positions outside 0 to 2 leave page empty, so an empty label is logged.
        switch (position) {
            case 0: {
                page = "page_boost_1";
                break;
            }
            case 1: {
                page = "page_player_2";
                break;
            }
            case 2: {
                page = "page_theme_3";
                break;
            }
        }
        Analytics.logEvent(activity.context, "inroduction_page_expose", page);


        // 最后一页隐藏跳过按钮
        if (position == 2) {
            activity.mTvSkip.setVisibility(View.INVISIBLE);
        } else {
            activity.mTvSkip.setVisibility(View.VISIBLE);
        }

    }
}
