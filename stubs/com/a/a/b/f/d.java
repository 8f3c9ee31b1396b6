/*
 * Stand-in for the image loader's SimpleImageLoadingListener (obfuscated f.d): Universal Image
 * Loader's calls reach a(uri, view) when a load starts, a(uri, view, bitmap) when it is done and
 * a(uri, view, reason) when it fails, each doing nothing until overridden.
 */
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class d extends SimpleImageLoadingListener {

    public void a(String uri, View view) {
    }

    public void a(String uri, View view, Bitmap bitmap) {
    }

    public void a(String uri, View view, b reason) {
    }

    @Override
    public final void onLoadingStarted(String uri, View view) {
        a(uri, view);
    }

    @Override
    public final void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        a(uri, view, bitmap);
    }

    @Override
    public final void onLoadingFailed(String uri, View view, FailReason reason) {
        a(uri, view, new b(reason));
    }
}
