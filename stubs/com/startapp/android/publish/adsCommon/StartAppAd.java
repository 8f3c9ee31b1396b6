/*
 * Stand-in for the StartApp ad SDK's StartAppAd, an ad service that is not rebuilt here: a plain
 * stand-in that shows no ad. disableSplash switches the splash ad off, onBackPressed is the ad on
 * leaving a screen, onResume and onPause follow the screen's; none of them does anything.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void onBackPressed(Activity activity) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
