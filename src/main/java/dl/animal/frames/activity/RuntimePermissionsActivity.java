/*
 * Base activity for screens that need camera and storage permissions. requestCameraAccess and
 * requestStorageAccess ask for the same three permissions and differ only in the request code.
 * That code comes back through onPermissionGranted, so the subclass knows which action to run.
 * Already-granted permissions are filtered out first. If none remain, the grant callback runs at
 * once; otherwise the system dialog's answer arrives in onRequestPermissionsResult.
 */
package dl.animal.frames.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import dl.animal.frames.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    /**
     * The two codes tell subclasses which flow asked; MainActivity branches on them.
     */
    public static final int PERMISSION_CODE_CAMERA = 100;
    public static final int PERMISSION_CODE_STORAGE = 200;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int permissionCheck = 0;
        // Granted is 0 and denied is -1, so the sum is 0 only if every entry was granted. For
        // example, {0, -1, 0} sums to -1 and counts as denied. An empty array, as when the request
        // is interrupted, also counts as denied.
        for (int grantResult : grantResults) {
            permissionCheck += grantResult;
        }
        /* PERMISSION_GRANTED : Constant Value: 0 (0x00000000) */
        if (grantResults.length > 0 && permissionCheck == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        } else {

            try {
                // On denial, a long snackbar offers a settings action handled by
                // SettingsClickListener. Any failure while building it is printed, and
                // onPermissionDenied still runs afterwards.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                        getString(R.string.runtime_permission_msg), Snackbar.LENGTH_LONG)
                        .setAction(getString(R.string.SETTING), new SettingsClickListener(this))
                        .setActionTextColor(Color.GREEN);
                ((TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text))
                        .setTextColor(Color.CYAN);
                snackbar.show();

            } catch (Exception e) {
                e.printStackTrace();
            }


            onPermissionDenied(requestCode);
        }
    }

    public abstract void onPermissionGranted(int requestCode);

    public abstract void onPermissionDenied(int requestCode);

    public void requestPermissionsIfNeeded(String[] permissions, int code) {

        int permissionCheck = 0;
        boolean showRationale = false;

        // Only permissions still missing are requested. If all are held, the grant callback runs
        // without any dialog.
        String[] filteredPermissions = filterUngranted(permissions);
        if (filteredPermissions.length == 0) {
            onPermissionGranted(code);
            return;
        }

        /* Loop permission array for getting total permission status and store each permission status for rationale also */
        for (String permission : filteredPermissions) {
            // Same summing rule as in onRequestPermissionsResult: any missing permission adds -1,
            // which makes the total non-zero and triggers the request.
            permissionCheck += ContextCompat.checkSelfPermission(this, permission);
            if (showRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showRationale = true;
            }

        }
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, filteredPermissions, code);
        } else {
            onPermissionGranted(code);
        }
    }

    /**
     * Keeps the input order, and returns an empty array rather than null when every permission is
     * held.
     */
    public String[] filterUngranted(String[] permissions) {
        List<String> filtered = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                filtered.add(permissions[i]);
            }
        }

        return filtered.toArray(new String[filtered.size()]);
    }

    /**
     * Both request methods ask for camera, write and read storage together, so one grant covers
     * both flows.
     */
    public void requestCameraAccess() {
        requestPermissionsIfNeeded(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CODE_CAMERA);
    }

    public void requestStorageAccess() {
        requestPermissionsIfNeeded(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CODE_STORAGE);
    }
}
