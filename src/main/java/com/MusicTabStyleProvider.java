/*
 * Tab style for the music screen: the indicator is shown, selected titles stay non-bold and
 * getTypeface supplies null.
 */
package com;

import android.graphics.Typeface;

import com.music.player.sound.booster.music.ui.activity.MusicActivity;
import com.music.player.sound.booster.tablayout.TabSegment;

public class MusicTabStyleProvider implements TabSegment.TabStyleProvider {

    /**
     * The activity argument is accepted but not kept.
     */
    public MusicTabStyleProvider(MusicActivity activity) {
    }

    @Override
    public boolean isIndicatorEnabled() {
        return true;
    }

    @Override
    public boolean isSelectedTextBold() {
        return false;
    }

    @Override
    public Typeface getTypeface() {
        return null;
    }
}
