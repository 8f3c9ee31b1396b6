/*
 * Initialises the shared ImageLoader singleton once per process, with the library's default
 * configuration, before any activity calls ImageLoader.getInstance().
 */
package dl.animal.frames;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the image loader that the frame grid and the exit dialog's app list load images with.
 */
public class FramesApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate runs first, as the platform requires; the init must come before any load
        // or display request.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
