/*
 * Covers the home screen. This includes permission handling before the frame editor, and the
 * gallery or camera pick that feeds crop and then the photo editor. It also covers the rate, more
 * and share prompts, and the exit dialog filled from a local content server. The field initializer
 * builds a new MainActivity for each test; tests that change storage or need the server rebuild it
 * after the change. click() and yes() return the next started activity, or null when only a dialog
 * appeared. reset() undoes process-wide state, the image loader singleton and the fetched app
 * list, so neither carries into the next test.
 */
package dl.animal.frames.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;
import contentserver.ContentServer;
import dl.animal.frames.R;
import dl.animal.frames.utils.SharedState;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Passed back to onRequestPermissionsResult, so their order matches the grant array given
     * there.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @After
    public void reset() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        SharedState.adApps = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent click(int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The prompts are support-library AlertDialogs, so the latest dialog is cast to that type.
     */
    static android.support.v7.app.AlertDialog prompt() {
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    Intent yes(android.support.v7.app.AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startOpensFrameEditorOnceGrantedElseOffersSettings() {
        SharedState.currentBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Without granted permissions, the click asks for them instead of starting the editor, and
        // clears any leftover current photo.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", click(R.id.rlStart).getAction());
        assertNull(SharedState.currentBitmap);
        // Request code 100, with the second permission denied (-1) and the others granted (0),
        // shows a snackbar instead of opening the editor.
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[]{0, -1, 0});
        idle();
        View bar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertTrue(bar.isShown());
        ((android.view.ViewGroup) bar.getParent()).getChildAt(1).performClick();
        // The snackbar's action button sits beside its text in the same parent. It opens this
        // app's details page in system settings.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:dl.animal.frames", settings.getDataString());

        // Once all three are granted, the same click goes straight to the frame editor.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        assertEquals(EditFrameActivity.class.getName(), click(R.id.rlStart).getComponent().getClassName());
    }

    @Test
    public void editorPicksCropsThenOpensPhotoEditor() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // With permissions granted, the click shows a source picker instead of starting an
        // activity: item 0 is the gallery, item 1 the camera.
        assertNull(click(R.id.rlEditor));
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Camera", picker.getItems()[1]);
        picker.clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 40×30 JPEG, so the later decode into currentBitmap has a width to check.
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // -1 is RESULT_OK. The activity copies the picked image into a temp file and passes its
        // path to the crop screen.
        shadowOf(activity).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropPhotoActivity.class.getName(), crop.getComponent().getClassName());
        File temp = new File(crop.getStringExtra("image-path"));
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(temp.toPath()));

        // The crop result sends the same path back. It is decoded into SharedState.currentBitmap
        // before the photo editor opens in KEY_EDITOR mode.
        shadowOf(activity).receiveResult(crop, -1, new Intent().putExtra("image-path", temp.getPath()));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("KEY_EDITOR", false));
        assertEquals(40, SharedState.currentBitmap.getWidth());
    }

    @Test
    public void editorWithoutStorageFolderSaysSoInsteadOfPicking() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A regular file as the storage directory means no folder can be made under it.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("file", ".jpg").toPath()); // no folder in it
        // Rebuilt after the storage change so the new activity sees it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        assertNull(click(R.id.rlEditor));
        // The picker never appears, and the failure is reported by a toast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.msg_wentWrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraWritesTheTempFileThroughTheProviderWhenStorageIsRemoved() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Storage stays in its default removed state here.
        click(R.id.rlEditor);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT is a content URI, so the bytes go through the content resolver, as a camera
        // app's would.
        try (OutputStream out = activity.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(camera, -1, null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The crop screen receives a file holding exactly the bytes the camera wrote.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(crop.getStringExtra("image-path")).toPath()));
    }

    @Test
    public void libraryRateMoreAndShareOpenTheirTargets() {
        assertEquals(LibraryActivity.class.getName(), click(R.id.rlLibrary).getComponent().getClassName());

        // Rate asks first, and only the positive button opens this package's store page.
        click(R.id.rlRate);
        assertEquals("https://play.google.com/store/apps/details?id=dl.animal.frames",
                yes(prompt()).getDataString());

        click(R.id.imgMore);
        android.support.v7.app.AlertDialog more = prompt();
        // Negative just closes the prompt without starting anything.
        more.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(more.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(R.id.imgMore);
        assertEquals(SharedState.moreAppsUrl, yes(prompt()).getDataString());

        // Share goes through a chooser that wraps a text intent carrying the store link.
        Intent chooser = click(R.id.imgShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=dl.animal.frames",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backDialogListsServerAppsAndExits() throws Exception {
        // A local HTTP server serves the stub folder on ContentServer.PORT, and the activity
        // fetches its app list from it at start.
        HttpServer server = ContentServer.start(ContentServer.PORT, new File("stubs/contentserver"));
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits up to 200 × 20 ms = 4 s for the fetch, idling the main looper each time so the
            // result can be delivered. The server stops in finally, even if the build fails.
            for (int i = 0; i < 200 && SharedState.adApps == null; i++) {
                Thread.sleep(20);
                idle();
            }
        } finally {
            server.stop(0);
        }
        activity.onBackPressed();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listAdApp);
        // There are three entries. The first is this app itself, shown with the rate icon in place
        // of an install button.
        assertEquals(3, list.getAdapter().getCount());
        View own = list.getAdapter().getView(0, null, list);
        assertEquals(R.drawable.ic_star_rate,
                shadowOf(((android.widget.ImageView) own.findViewById(R.id.btnAdAppInstall)).getDrawable()).getCreatedFromResId());
        View other = list.getAdapter().getView(1, null, list);
        // Tapping another app's entry prompts before opening that app's store page.
        list.performItemClick(other, 1, 1);
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=dl.animal.stickers",
                yes(prompt()).getDataString());

        // No only closes the exit dialog, More opens the More Apps prompt, and Yes finishes the
        // activity.
        activity.exitDialog.findViewById(R.id.cadbtnNo).performClick();
        assertFalse(activity.exitDialog.isShowing());
        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.cadbtnMore).performClick();
        idle();
        assertEquals("More Apps", ((TextView) prompt().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        activity.exitDialog.findViewById(R.id.cadbtnYes).performClick();
        assertTrue(activity.isFinishing());
    }
}
