/*
 * The view owns whichever ad setNativeAd last gave it. destroy() releases that ad and clears the
 * field, so a second call, or a call before any ad was set, does nothing.
 */
package com.music.player.sound.booster.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Holds a loaded native ad for the screen that shows it, and frees it with the screen. */
public class NativeAdTemplateView extends FrameLayout {
    public UnifiedNativeAd nativeAd;

    public NativeAdTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
