/*
 * onCreate builds every page up front into pageViews, fills each one from PAGE_IMAGES and the two
 * string arrays at the same index, and hands them to the BannerPager through GuidePageAdapter.
 * Both exits, the Skip button and the adapter's onStartClick, go through openMain. openMain
 * records the flag that SplashActivity.openNextScreen reads before choosing this screen.
 */
package com.music.player.sound.booster.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.BannerPager;
import com.GuidePageListener;
import com.PrefUtils;
import com.music.player.sound.booster.R;

/**
 * The first-run guide: three pages (boost, player, themes) in a BannerPager. Skip, or Start on
 * the last page, opens the main screen and marks the guide as shown.
 */
public class GuideActivity extends AppCompatActivity {
    /**
     * The page count follows this array. guide_titles and guide_texts need at least as many
     * entries, or the loop throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] PAGE_IMAGES = {R.drawable.ic_guide_boost, R.drawable.ic_guide_player, R.drawable.ic_guide_theme};

    public int currentPage;
    public Context context;
    public View mTvSkip;
    public View[] pageViews;
    public BannerPager mVpGuide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        context = this;
        // Titles and texts are matched to images by index, so the three arrays must list the pages
        // in the same order.
        String[] titles = getResources().getStringArray(R.array.guide_titles);
        String[] texts = getResources().getStringArray(R.array.guide_texts);
        pageViews = new View[PAGE_IMAGES.length];
        for (int i = 0; i < pageViews.length; i++) {
            View page = getLayoutInflater().inflate(R.layout.guide_page, null);
            ((ImageView) page.findViewById(R.id.iv_guide)).setImageResource(PAGE_IMAGES[i]);
            ((TextView) page.findViewById(R.id.tv_guide_title)).setText(titles[i]);
            ((TextView) page.findViewById(R.id.tv_guide_text)).setText(texts[i]);
            // Only the last page offers Start.
            page.findViewById(R.id.tv_start).setVisibility(i == pageViews.length - 1 ? View.VISIBLE : View.GONE);
            pageViews[i] = page;
        }
        mTvSkip = findViewById(R.id.tv_skip);
        // Skip works from any page, not only the last one.
        mTvSkip.setOnClickListener(v -> openMain());
        mVpGuide = findViewById(R.id.vp_guide);
        mVpGuide.setPageAdapter(new GuidePageAdapter());
        mVpGuide.addOnPageChangeListener(new GuidePageListener(this));
    }

    public void openMain() {
        // The flag is stored before leaving, so later launches go from the splash straight to
        // MainActivity.
        PrefUtils.putBoolean(this, "guide_shown", true);
        startActivity(new Intent(this, MainActivity.class));
        // finish() takes the guide off the back stack, so Back from the main screen does not
        // return to it.
        finish();
    }

    public class GuidePageAdapter extends BannerPager.PageAdapter {
        public final GuideActivity outer = GuideActivity.this;

        @Override
        public int getRealCount() {
            // The pager takes its page count from pageViews, so PAGE_IMAGES decides how many pages
            // show.
            return outer.pageViews.length;
        }

        public void onStartClick(View view) {
            outer.openMain();
        }
    }
}
