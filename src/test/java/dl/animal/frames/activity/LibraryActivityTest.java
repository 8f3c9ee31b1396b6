/*
 * Exercises the saved-image library: listing, opening an image for sharing, multi-select delete
 * behind a confirmation, and the first-run help. Test images are empty files placed in the folder
 * the activity lists. open() runs the loading task inline and drains the looper so the list is
 * filled before any assert. The ticked "don't ask" box outlives the activity instance, and the
 * last checks of two tests rely on that.
 */
package dl.animal.frames.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import dl.animal.frames.R;
import dl.animal.frames.utils.SharedState;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {
    /**
     * The folder the activity lists. Each test creates it and fills it itself.
     */
    File dir = new File(Environment.getExternalStorageDirectory(), "Animal Frames");

    File image(String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        f.createNewFile();
        return f;
    }

    LibraryActivity open() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LibraryActivity a = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        idle();
    }

    @Test
    public void tapOpensShareForThatImage() throws Exception {
        image("a.jpg");
        image("b.jpg");
        LibraryActivity a = open();
        assertEquals(2, a.recyclerView.getChildCount());
        a.recyclerView.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The expected path comes from the adapter, so the test does not depend on the order in
        // which files are listed.
        assertEquals(a.adapter.paths.get(1), SharedState.sharePath);
        assertTrue(new File(SharedState.sharePath).exists());
    }

    @Test
    public void longPressSelectsTapTogglesAndDeleteRemovesAfterAsking() throws Exception {
        image("a.jpg");
        image("b.jpg");
        image("c.jpg");
        LibraryActivity a = open();
        // A long press enters selection mode with the first item. The plain tap after it adds the
        // third item instead of opening it.
        a.recyclerView.getChildAt(0).performLongClick();
        a.recyclerView.getChildAt(2).performClick();
        idle();
        assertEquals(View.VISIBLE, a.selectionBar.getVisibility());
        assertTrue(a.recyclerView.getChildAt(2).isActivated());
        // Item 1 is the only one not selected, so it is the one that must survive.
        String kept = a.adapter.paths.get(1);
        a.findViewById(R.id.btnDelete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) ask.findViewById(R.id.chkDontAsk)).setChecked(true);
        // Ticking the box before confirming stores the choice for the later delete.
        click(ask, AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(new String[] {new File(kept).getName()}, dir.list());
        assertEquals(1, a.recyclerView.getChildCount());
        assertEquals(View.VISIBLE, a.normalBar.getVisibility());
        // Deleting also leaves selection mode and clears the activated look of the remaining row.
        assertFalse(a.recyclerView.getChildAt(0).isActivated());

        // Back leaves selection mode only; after the ticked box the next delete asks nothing.
        a.recyclerView.getChildAt(0).performLongClick();
        // Back during selection only leaves selection mode.
        a.onBackPressed();
        idle();
        assertFalse(a.selectionMode || a.isFinishing());
        a.recyclerView.getChildAt(0).performLongClick();
        a.findViewById(R.id.btnDelete).performClick();
        idle();
        // The latest dialog is still the first one, which proves the second delete asked nothing.
        assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, dir.list().length);
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtEmpty).getVisibility());
    }

    @Test
    public void emptyFolderSaysSoAndHelpShowsUntilTicked() {
        LibraryActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtEmpty).getVisibility());
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        ((CheckBox) help.findViewById(R.id.chkDontAsk)).setChecked(true);
        click(help, AlertDialog.BUTTON_POSITIVE);
        assertFalse(help.isShowing());
        // A fresh activity shows no new help dialog once the box was ticked.
        open();
        assertSame(help, ShadowAlertDialog.getLatestAlertDialog());
    }
}
