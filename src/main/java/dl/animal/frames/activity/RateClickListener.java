/*
 * Builds this app's own Play Store details link and passes it to MainActivity.showAlert along with
 * a rating request.
 */
package dl.animal.frames.activity;

import android.view.View;

/**
 * Prompts the user to rate the app on Google Play.
 */
class RateClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    RateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // getPackageName returns the running app's id, so the link needs no hard-coded package.
        String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        activity.showAlert(storeUrl, "Rate this app", "If you enjoy using this app. would you like to taking a moment to rate it? It won't take more then a minute. Thank you for your support!");
    }
}
