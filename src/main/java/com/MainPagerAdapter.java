/*
 * Feeds a ViewPager from a TabPagesBuilder's parallel lists. Page i gets a new instance of the
 * class at fragments[i] and the title at titles[i], and the page count follows the fragment list.
 */
package com;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One fragment per page of a TabPagesBuilder, created from its class, titled for the tab strip.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public final TabPagesBuilder pages;

    public MainPagerAdapter(FragmentManager fragmentManager, TabPagesBuilder pages) {
        // Only the visible page's fragment reaches the resumed state; the other pages stay
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(pages.context, pages.fragments.get(position).getName());
    }

    @Override
    public int getCount() {
        return pages.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.titles.get(position);
    }
}
