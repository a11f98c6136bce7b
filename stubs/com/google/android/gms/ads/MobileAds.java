// Stand-in for play-services-ads 19 (com.google.android.gms.ads): initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
