/*
 * Stand-in for the StartApp ad SDK's set-up call (obfuscated o), an ad service that is not rebuilt
 * here: a plain stand-in that shows no ad, so a takes the app id and does nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class o {

    public static void a(Activity activity, String appId, boolean returnAds) {
    }
}
