/*
 * Main music screen with four tabs, playlists, songs, artists and albums, each a fragment in a
 * ViewPager. onCreate binds the views and asks MusicUtils to check permissions; a grant builds the
 * tabs, a denial closes the screen, and a result with request code 1000 checks again. The toolbar
 * buttons open the local-folder and search screens or go back, and each one logs an analytics
 * event.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.Analytics;
import com.MainPagerAdapter;
import com.MusicPageChangeListener;
import com.MusicTabStyleProvider;
import com.MusicUtils;
import com.PermissionCallback;
import com.PermissionHelper;
import com.PermissionNames;
import com.TabPagesBuilder;
import com.ThemeHelper;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.base.BaseMiniPlayerActivity;
import com.music.player.sound.booster.music.ui.fragment.AlbumFragment;
import com.music.player.sound.booster.music.ui.fragment.ArtistFragment;
import com.music.player.sound.booster.music.ui.fragment.PlaylistFragment;
import com.music.player.sound.booster.music.ui.fragment.SongFragment;
import com.music.player.sound.booster.tablayout.TabSegment;

public class MusicActivity extends BaseMiniPlayerActivity {

    public TabSegment mTabSegment;
    public ViewPager mVpMusic;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_music;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyTo(this);
        ButterKnife.bind(this, getWindow().getDecorView());

        // The tabs are built only on a grant; until then mVpMusic has no adapter, and a denial
        // finishes the activity.
        MusicUtils.checkPermissions(this, new PermissionCallback() {
            @Override
            public void onGranted() {
                initTabs(MusicActivity.this);
            }

            @Override
            public void onDenied() {
                MusicActivity.this.finish();
            }
        });

        Analytics.logEvent(this, "interface", "playlist_tab");
    }

    /**
     * Static helper used by the permission callback; it only calls setupTabs on the given
     * activity.
     */
    public static void initTabs(MusicActivity musicActivity) {
        musicActivity.setupTabs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 is handled; the outcome is judged by checking
        // PermissionNames.REQUIRED again, not by resultCode, and a failed check finishes the
        // activity.
        if (requestCode == 1000) {
            if (PermissionHelper.hasPermissions(this, PermissionNames.REQUIRED)) {
                setupTabs();
            } else {
                finish();
            }
        }
    }

    public void openLocalFile() {
        startActivity(new Intent(this, LocalFolderActivity.class));
        Analytics.logEvent(this, "mp_main_page", "folder");
    }

    public void openSearch() {
        startActivity(new Intent(this, SearchActivity.class));
        Analytics.logEvent(this, "mp_main_page", "search");
    }

    public final void setupTabs() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        TabPagesBuilder.Builder tabBuilder = TabPagesBuilder.with(this);
        // The order of the add calls sets the tab order: playlists, then songs, artists and
        // albums.
        tabBuilder.add(R.string.playlist, PlaylistFragment.class);
        tabBuilder.add(R.string.songs, SongFragment.class);
        tabBuilder.add(R.string.artists, ArtistFragment.class);
        tabBuilder.add(R.string.albums, AlbumFragment.class);
        TabPagesBuilder tabPages = tabBuilder.pages;
        MainPagerAdapter tabAdapter = new MainPagerAdapter(fragmentManager, tabPages);

        mVpMusic.setAdapter(tabAdapter);
        // The limit equals the tab count, here 4, so each fragment stays alive once created
        // instead of being destroyed when scrolled away.
        mVpMusic.setOffscreenPageLimit(tabAdapter.getCount());
        mVpMusic.addOnPageChangeListener(new MusicPageChangeListener(this));

        mTabSegment.setIndicatorDrawable(ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.tab_indicator,
                null));
        mTabSegment.setTypefaceProvider(new MusicTabStyleProvider(this));
        // Tab clicks move the pager with smooth scrolling; linking the tabs to the pager comes
        // last, once the pager has its adapter.
        mTabSegment.setOnTabClickListener(pos -> mVpMusic.setCurrentItem(pos, true));
        mTabSegment.setupWithViewPager(mVpMusic);
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        Analytics.logEvent(this, "mp_main_page", "back");
    }

}
