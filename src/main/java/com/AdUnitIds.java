/*
 * Holds the app's ad unit identifiers as shared static state: nine AdUnitSet objects, each
 * carrying a banner, an interstitial and a rewarded ID, plus two standalone string IDs. The static
 * initializer fills every set when the class is first loaded, so any read of these fields from
 * another class sees populated values.
 */
package com;

/**
 * Ad unit ID configuration.
 */
public class AdUnitIds {

    /**
     * Configuration Set A.
     */
    public static final AdUnitSet adSetA = new AdUnitSet();
    public static final AdUnitSet adSetB = new AdUnitSet();
    public static final AdUnitSet adSetC = new AdUnitSet();
    public static final AdUnitSet adSetD = new AdUnitSet();
    public static final AdUnitSet adSetE = new AdUnitSet();
    public static final AdUnitSet adSetF = new AdUnitSet();
    public static final AdUnitSet adSetG = new AdUnitSet();
    public static final AdUnitSet adSetH = new AdUnitSet();
    public static final AdUnitSet adSetI = new AdUnitSet();
    /**
     * An alias, not a copy: it points at the same object as adSetC, so any change to adSetC's
     * fields shows through here too.
     */
    public static final AdUnitSet interstitialUnitId = adSetC;
    public static final String playlistNative = "ca-app";
    public static final String mainScreen = "ca-app";

    static {
        // Runs once, during class initialization, before any other class can read the fields
        // above.
        adSetA.bannerId = "ca-app";
        adSetA.interstitialId = "ca-app";
        adSetA.rewardedId = "ca-app";

        adSetB.bannerId = "ca-app";
        adSetB.interstitialId = "ca-app";
        adSetB.rewardedId = "ca-app";

        adSetC.bannerId = "ca-app";
        adSetC.interstitialId = "ca-app";
        adSetC.rewardedId = "ca-app";

        adSetD.bannerId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        adSetD.interstitialId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        adSetD.rewardedId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        adSetE.bannerId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        adSetE.interstitialId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        adSetE.rewardedId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        adSetF.bannerId = "ca-app";
        adSetF.interstitialId = "ca-app";
        adSetF.rewardedId = "ca-app";

        adSetG.bannerId = "ca-app";
        adSetG.interstitialId = "ca-app";
        adSetG.rewardedId = "ca-app";

        adSetH.bannerId = "ca-app";
        adSetH.interstitialId = "ca-app";
        adSetH.rewardedId = "ca-app";

        adSetI.bannerId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        adSetI.interstitialId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        adSetI.rewardedId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    }
}
