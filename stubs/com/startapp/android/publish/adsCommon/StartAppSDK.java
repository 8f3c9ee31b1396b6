/*
 * Stand-in for the StartApp ad SDK's StartAppSDK set-up call, an ad service that is not rebuilt
 * here: a plain stand-in that shows no ad, so init takes the app id and does nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {

    /**
     * The returnAds flag is ignored too.
     */
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
