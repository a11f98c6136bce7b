/*
 * Holds the banner, interstitial and rewarded ad unit ids for one placement.
 */
package com;

/**
 * The ad unit ids of one placement.
 */
public class AdUnitSet {
    public String bannerId;
    public String interstitialId;
    public String rewardedId;
}
