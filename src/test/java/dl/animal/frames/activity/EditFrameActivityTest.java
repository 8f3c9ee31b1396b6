/*
 * Drives EditFrameActivity and FrameActivity under Robolectric through their main paths. These
 * are: downloading the frame list from a local content server and choosing a frame; network and
 * loading failures; picking a photo through the pick, crop and edit screens and saving the
 * composed image; and missing storage. The shared static fields are cleared before each test so
 * none sees another's list or bitmaps, and the image loader singleton is destroyed after each, so
 * every test starts with it uninitialised.
 */
package dl.animal.frames.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;
import contentserver.ContentServer;
import dl.animal.frames.R;
import dl.animal.frames.math.SandboxView;
import dl.animal.frames.utils.SharedState;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditFrameActivityTest {

    EditFrameActivity editor;

    @Before
    public void open() {
        EditFrameActivity.frameList = null;
        SharedState.currentBitmap = null;
        SharedState.frameBitmap = null;
        // Built after the statics are cleared, since setup runs create, start and resume.
        editor = Robolectric.buildActivity(EditFrameActivity.class).setup().get();
    }

    @After
    public void reset() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times with 20 ms sleeps (about 6 s), running posted main-thread work
        // each time so results from background threads arrive. On timeout it returns quietly and
        // leaves the assertion to fail.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    Intent click(int id) {
        editor.findViewById(id).performClick();
        idle();
        // null when the click started no activity, which the failure paths assert.
        return shadowOf(editor).getNextStartedActivity();
    }

    @Test
    public void frameDownloadsListThenGridReturnsTheTappedFrame() throws Exception {
        // Stopped in finally, so a failed assertion doesn't leave the port bound.
        HttpServer server = ContentServer.start(ContentServer.PORT, new File("stubs/contentserver"));
        try {
            click(R.id.imgBackgound);
            // The list arrives from a background task, so the test polls until frameList is set.
            waitFor(() -> EditFrameActivity.frameList != null);
            Intent grid = shadowOf(editor).getNextStartedActivity();
            assertEquals(FrameActivity.class.getName(), grid.getComponent().getClassName());
            assertEquals(EditFrameActivity.frameList.toString(),
                    PreferenceManager.getDefaultSharedPreferences(editor).getString("Q_ARRAY_SET", null));

            ActivityController<FrameActivity> controller = Robolectric.buildActivity(FrameActivity.class, grid).setup();
            GridView cells = controller.get().findViewById(R.id.gridFrames);
            assertEquals(3, cells.getChildCount());
            View cell = cells.getChildAt(1);
            // The progress view hides once the cell's frame image has loaded; a tap before that
            // gives the please-wait toast, as the next test shows.
            waitFor(() -> cell.findViewById(R.id.progress).getVisibility() == View.GONE);
            cells.performItemClick(cell, 1, 1);
            waitFor(() -> controller.get().isFinishing());
            assertEquals(400, SharedState.frameBitmap.getWidth());
            // -1 is RESULT_OK; the grid's own result intent is passed back as the system would.
            shadowOf(editor).receiveResult(grid, -1, shadowOf(controller.get()).getResultIntent());
        } finally {
            server.stop(0);
        }
        View layout = editor.findViewById(R.id.relForSaveLast);
        // The save layout takes the frame's shape, 400 by 300: height = width * 300 / 400.
        assertEquals(layout.getWidth() * 300 / 400, layout.getLayoutParams().height);
    }

    @Test
    public void frameStillLoadingAsksToWaitAndFailedOneSaysSo() throws Exception {
        // The handler blocks on this latch, holding the frame download open until the first tap is
        // done.
        CountDownLatch answer = new CountDownLatch(1);
        // Port 0 takes any free port, read back through getAddress().getPort().
        HttpServer missing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        missing.createContext("/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
            }
            // A 404 with no body (-1), so the image load fails.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        missing.start();
        try {
            // A one-entry list pointing at the blocking server; org.json accepts the unquoted key
            // and single quotes.
            EditFrameActivity.frameList = new JSONArray("[{img_url: 'http://localhost:" + missing.getAddress().getPort() + "/f.png'}]");
            GridView cells = Robolectric.buildActivity(FrameActivity.class).setup().get().findViewById(R.id.gridFrames);
            View cell = cells.getChildAt(0);
            cells.performItemClick(cell, 0, 0);
            assertEquals(editor.getString(R.string.msg_pleasewait), ShadowToast.getTextOfLatestToast());
            answer.countDown();
            waitFor(() -> cell.findViewById(R.id.progress).getVisibility() == View.GONE);
            cells.performItemClick(cell, 0, 0);
            // The second toast comes after the failed load is reported.
            waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertEquals(editor.getString(R.string.msg_imgNotFoundNeedNet), ShadowToast.getTextOfLatestToast());
        } finally {
            missing.stop(0);
        }
    }

    @Test
    public void frameWithoutNetworkSaysSo() {
        // With no active network, the click starts nothing and only a toast appears.
        shadowOf((ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(click(R.id.imgBackgound));
        assertEquals(editor.getString(R.string.msg_noInternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoShowsBehindFrameAndSaveWritesBoth() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(R.id.imgSave);
        assertEquals(editor.getString(R.string.msg_setPhotoBeforeSave), ShadowToast.getTextOfLatestToast());

        // The photo button opens a chooser dialog rather than an activity; item 0 starts the pick.
        assertNull(click(R.id.imgPhotoStick));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        File picked = new File(editor.getCacheDir(), "blue.jpg");
        Bitmap blue = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            blue.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Each screen's RESULT_OK starts the next: pick leads to crop, and crop leads to edit.
        shadowOf(editor).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(editor).getNextStartedActivity();
        // The crop intent itself is returned as the result data, carrying its extras back.
        shadowOf(editor).receiveResult(crop, -1, crop);
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(editor).receiveResult(edit, -1, new Intent());
        idle();
        ViewGroup photo = editor.findViewById(R.id.relSetPhoto);
        assertTrue(photo.getChildAt(0) instanceof SandboxView);

        Intent share = click(R.id.imgSave);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(SharedState.sharePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Animal Frames"), saved.getParentFile());
        assertTrue(saved.getName().matches("Image_\\d+\\.jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The left edge at mid height must be reddish, not the photo's blue, so the frame covers
        // it there; the centre must show the blue photo.
        int border = image.getPixel(5, image.getHeight() / 2), middle = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        assertTrue(Color.red(border) > 100 && Color.blue(border) < 130);
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 60);

        SharedState.frameBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        EditFrameActivity.frameList = new JSONArray();
        // With a list already in memory, the click opens the grid at once, without a download.
        Intent grid = click(R.id.imgBackgound);
        shadowOf(editor).receiveResult(grid, -1, new Intent());
        assertEquals(1, photo.getChildCount()); // the photo in place of the one before
    }

    @Test
    public void withoutStorageFolderPhotoAndSaveSaySo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("file", ".jpg").toPath()); // no folder in it
        // Rebuilt so the editor sees this storage directory.
        editor = Robolectric.buildActivity(EditFrameActivity.class).setup().get();
        assertNull(click(R.id.imgPhotoStick));
        // No chooser appears; the failure shows only as a toast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(editor.getString(R.string.msg_wentWrong), ShadowToast.getTextOfLatestToast());

        SharedState.currentBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Cleared so the count below covers only the save's toast.
        ShadowToast.reset();
        assertNull(click(R.id.imgSave));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(editor.getString(R.string.msg_wentWrong), ShadowToast.getTextOfLatestToast());
    }
}
