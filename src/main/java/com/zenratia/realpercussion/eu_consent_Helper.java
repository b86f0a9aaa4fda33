package com.zenratia.realpercussion;

/**
 * Ad unit ids; this one is AdMob's published test interstitial unit.
 */
public class eu_consent_Helper {

    /**
     * A public static field, so any class can read it or change it while the app runs.
     */
    public static String admob_interstial_ad_id = "ca-app-pub-3940256099942544/1033173712";
}
