package com;

import com.google.android.gms.ads.AdListener;

/** The splash screen's listener on its start-up interstitial, which AdWaitRunnable waits for. */
public abstract class SplashAdListener extends AdListener {
}
