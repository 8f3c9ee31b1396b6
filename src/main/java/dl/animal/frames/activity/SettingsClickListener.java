/*
 * Click handler from the permissions screen that starts the system's app-details settings for this
 * app's own package.
 */
package dl.animal.frames.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Opens this app's page in the system settings, where refused permissions can be granted.
 */
class SettingsClickListener implements android.view.View.OnClickListener {

    final RuntimePermissionsActivity activity;

    SettingsClickListener(RuntimePermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Uri.fromParts builds a package: URI from the package name, which is how this settings
        // action identifies the app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
