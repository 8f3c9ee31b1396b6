/*
 * Stand-in for the image loader's ImageLoader (obfuscated g): a() gives the one loader, a with a
 * view shows an image in it, a with a listener loads an image whole for that listener. It hands on
 * to Universal Image Loader, which it sets up with its defaults on the first image shown.
 */
package com.a.a.b;

import android.widget.ImageView;

import com.a.a.b.f.d;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class g_2 {

    private static final g_2 instance = new g_2();

    public static g_2 a() {
        return instance;
    }

    private static ImageLoader loader(ImageView view) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        return loader;
    }

    public void a(String uri, ImageView view) {
        loader(view).displayImage(uri, view);
    }

    public void a(String uri, ImageView view, DisplayImageOptions options, d listener,
                  ImageLoadingProgressListener progressListener) {
        loader(view).displayImage(uri, view, options, listener, progressListener);
    }

    public void a(String uri, d listener) {
        ImageLoader.getInstance().loadImage(uri, listener);
    }
}
