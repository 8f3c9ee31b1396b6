/*
 * Stand-in for the StartApp ad SDK's ad object (obfuscated i), an ad service that is not rebuilt
 * here: a plain stand-in that shows no ad. z switches the splash ad off, c is the ad on leaving a
 * screen, j and k follow the screen's resume and pause; none of them does anything.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

public class i {

    public i(Context context) {
    }

    public static void z() {
    }

    public static void c(Activity activity) {
    }

    public void j() {
    }

    public void k() {
    }
}
