/*
 * Static fields that live as long as the process and that any class may read or replace; nothing
 * here guards them across threads.
 */
package dl.animal.frames.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;

/**
 * State that the screens hand each other: the photo being worked on, the chosen frame, the image to
 * share and the app list of the exit dialog.
 */
public class SharedState {

    public static final String moreAppsUrl = "https://play.google.com/store/search?q=photo%20frames&c=apps";

    /** The photo being worked on: Start clears it, the editors read, filter and return it. */
    public static Bitmap currentBitmap;
    public static Bitmap frameBitmap;
    public static String sharePath;
    public static int selectedPosition;
    /** The app list of the exit dialog; it stays null until loaded. */
    public static JSONArray adApps;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}
