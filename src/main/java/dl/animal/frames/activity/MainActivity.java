/*
 * Home screen: wires its buttons to listeners, prepares a temp_photo.jpg working file and drives
 * the pick, crop and edit flow. openGallery and openCamera start pickers under request codes 0 and
 * 1. A gallery result is copied into the temp file, and the camera writes into it directly.
 * openCropper hands its path to CropPhotoActivity, and the crop result is decoded into
 * SharedState.currentBitmap for EditPhotoActivity. Permission callbacks from
 * RuntimePermissionsActivity send the camera code to EditFrameActivity and the storage code to the
 * picker. Back opens an exit dialog, and the StartApp ad helper follows resume and pause.
 */
package dl.animal.frames.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import dl.animal.frames.R;
import dl.animal.frames.adapter.AdAppListAdapter;
import dl.animal.frames.utils.AppListLoader;
import dl.animal.frames.utils.InternalStorageContentProvider;
import dl.animal.frames.utils.SharedState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends RuntimePermissionsActivity {

    public static final String SUCCESS_KEY = "success";
    public static final String IMG_LIST_KEY = "img_list";
    public static final String APP_LIST_KEY = "app_list";
    private static final String TAG = "MainActivity";

    RelativeLayout crossLayout;
    /**
     * Single working file shared by the camera, the gallery copy, the cropper and the final
     * decode. It is null when no storage directory could be made.
     */
    private File tempPhotoFile;
    Dialog exitDialog;
    private StartAppAd adHelper = new StartAppAd(this);

    SharedPreferences prefs;
    ListView adList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();

        /**
         * Getting shared preferences
         */
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Loading of the ad app list starts only when SharedState reports a network connection.
        if (SharedState.isNetworkAvailable(this)) {
            new AppListLoader(this, 2).execute();
        }

        /**
         * Setup the temporary photo file
         */
        boolean availableStorage;
        String externalStorageState = Environment.getExternalStorageState();
        File storageDir;
        // The dot-prefixed folder sits on external storage when it is mounted, otherwise under the
        // app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            storageDir = new File(Environment.getExternalStorageDirectory() + "/"
                    + "." + getString(R.string.app_name));
        } else {
            storageDir = new File(getFilesDir() + "/"
                    + "." + getString(R.string.app_name));
        }

        // tempPhotoFile stays null when the directory neither exists nor can be created, and
        // showPickerDialog checks for that. A failed createNewFile is only logged, and the file
        // object is still kept.
        availableStorage = storageDir.exists() || storageDir.mkdirs();
        if (availableStorage) {
            tempPhotoFile = new File(storageDir.getAbsolutePath() + File.separator + "temp_photo.jpg");
            try {
                tempPhotoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        crossLayout = findViewById(R.id.relCross);
        ViewGroup.LayoutParams params = crossLayout.getLayoutParams();
        params.width = displayMetrics.heightPixels - 60;

        findViewById(R.id.rlStart).setOnClickListener(new ResetClickListener(this));
        findViewById(R.id.rlLibrary).setOnClickListener(new LibraryClickListener(this));
        findViewById(R.id.rlRate).setOnClickListener(new RateClickListener(this));
        findViewById(R.id.rlEditor).setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.imgMore).setOnClickListener(new MoreAppsClickListener(this));
        findViewById(R.id.imgShare).setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Yes/No prompt. Yes hands the url to UrlOpenDialogListener and No goes to
     * DismissDialogListener. Any failure while building or showing the dialog is printed instead
     * of thrown.
     */
    final void showAlert(final String url, String title, String msg) {
        try {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(msg);

            builder.setPositiveButton("Yes", new UrlOpenDialogListener(this, url));

            builder.setNegativeButton("No", new DismissDialogListener(this));

            builder.show();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * A new dialog is inflated on every call, and the field keeps the latest one. One
     * ExitPromptClickListener instance serves all three buttons.
     */
    public void showExitDialog() {
        exitDialog = new Dialog(this, R.style.Dialog_No_Border);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_exit, null);

        final View extraView = view.findViewById(R.id.viewExtra);

        adList = view.findViewById(R.id.listAdApp);
        // The ad list and its spacer view appear only once SharedState.adApps is non-null;
        // otherwise both are removed from the layout.
        if (SharedState.adApps != null) {
            adList.setVisibility(View.VISIBLE);
            adList.setAdapter(new AdAppListAdapter(this, SharedState.adApps));
            extraView.setVisibility(View.VISIBLE);
        } else {
            adList.setVisibility(View.GONE);
            extraView.setVisibility(View.GONE);
        }


        Button yes = view.findViewById(R.id.cadbtnYes);
        Button no = view.findViewById(R.id.cadbtnNo);
        Button more = view.findViewById(R.id.cadbtnMore);

        View.OnClickListener listener = new ExitPromptClickListener(this);

        yes.setOnClickListener(listener);
        no.setOnClickListener(listener);
        more.setOnClickListener(listener);

        adList.setOnItemClickListener(new AdAppItemClickListener(this));

        exitDialog.setContentView(view);

        exitDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        adHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        adHelper.onPause();
    }

    public void showPickerDialog() {
        // Without the temp file there is nowhere to put the photo, so nothing is picked.
        if (tempPhotoFile == null) {
            Toast.makeText(this, getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
            return;
        }
        // Items are ordered gallery first, then camera, and ChoiceDialogListener receives the
        // index of the chosen item.
        CharSequence[] items = {getString(R.string.gallery), getString(R.string.camera)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.makeYourSelection));
        builder.setItems(items, new ChoiceDialogListener(this));
        builder.create().show();
    }

    /**
     * Open up the camera for the user to take a photo with.
     */
    final void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            String externalStorageState = Environment.getExternalStorageState();
            // When external storage is mounted, the camera writes straight into tempPhotoFile;
            // otherwise it is given InternalStorageContentProvider.CONTENT_URI as its output.
            Uri outputFileUri = Environment.MEDIA_MOUNTED.equals(externalStorageState)
                    ? Uri.fromFile(tempPhotoFile)
                    : InternalStorageContentProvider.CONTENT_URI;

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            cameraIntent.putExtra("return-data", true);

            // Request code 1 makes onActivityResult go straight to the cropper, because the photo
            // is already in place. A device with no camera app only logs the failure.
            startActivityForResult(cameraIntent, 1);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "cannot take picture", e);
        }
    }

    /**
     * Open up the gallery for the user to choose from.
     */
    final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Any image type is accepted. Request code 0 routes the result to the copy branch in
        // onActivityResult.
        startActivityForResult(intent, 0);
    }

    /**
     * Open up the cropper on the chosen image.
     */
    private void openCropper() {
        // The cropper gets the temp file's path rather than a URI, and request code 3 brings its
        // result back to the decode branch.
        Intent intent = new Intent(this, CropPhotoActivity.class);
        intent.putExtra("image-path", tempPhotoFile.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Intent i;
        // Only RESULT_OK results are handled, so a cancelled pick, capture or crop does nothing,
        // and super.onActivityResult is reached only on this path.
        if (resultCode == RESULT_OK) {
            // check the request code
            switch (requestCode) {
                case 0:
                    // The picked content overwrites tempPhotoFile, so the cropper always reads one
                    // known file. Both streams are closed on the error path too.
                    try (InputStream is = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fos = new FileOutputStream(tempPhotoFile)) {
                        copyStream(is, fos);
                        fos.close();
                        is.close();
                        openCropper();
                    } catch (Exception e) {
                        // Any failure, including a null data intent or an unreadable URI, is
                        // logged and the cropper is not opened.
                        Log.e(TAG, "Error while creating temp file", e);
                    }
                    break;
                case 1:
                    openCropper();
                    break;
                case 3:
                    // A crop result without image-path is treated as nothing to edit. Otherwise
                    // the bitmap is read back from tempPhotoFile, the same path given to the
                    // cropper, not from the returned extra.
                    if (data.getStringExtra("image-path") == null) {
                        return;
                    }
                    try {
                        // The bitmap reaches EditPhotoActivity through SharedState.currentBitmap, not the
                        // intent. OutOfMemoryError is caught separately because it is not an
                        // Exception.
                        SharedState.currentBitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
                        i = new Intent(this, EditPhotoActivity.class);
                        i.putExtra("KEY_EDITOR", true);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, so a 2500-byte stream is written as 1024,
     * 1024 and 452 bytes. Neither stream is flushed or closed here; the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Reached either at once, when every permission is already held, or after the system
        // dialog, through RuntimePermissionsActivity. The request code decides whether the frame
        // editor or the picker opens.
        if (requestCode == PERMISSION_CODE_CAMERA) {
            Intent i = new Intent(this, EditFrameActivity.class);
            startActivity(i);
        } else if (requestCode == PERMISSION_CODE_STORAGE) {
            showPickerDialog();
        }
    }

    /**
     * Nothing extra is done here, because RuntimePermissionsActivity has already shown its
     * settings snackbar before calling this.
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }

}
