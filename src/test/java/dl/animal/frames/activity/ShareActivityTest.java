/*
 * Checks the share screen's targets for the image path in SharedState.sharePath. The generic
 * button opens a chooser. App-specific buttons send straight to an installed app, or show a toast
 * when the app is missing. Back finishes the screen. Background work runs inline through the
 * AsyncTask executor override.
 */
package dl.animal.frames.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import dl.animal.frames.R;
import dl.animal.frames.utils.SharedState;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void sharesToInstalledAppElseToastsAndMoreOpensChooser() throws Exception {
        File f = File.createTempFile("img", ".jpg");
        SharedState.sharePath = f.getPath();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class).setup().get();

        a.findViewById(R.id.imgShMore).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The image is shared as a file URI built from the raw path.
        assertEquals(Uri.parse("file://" + f.getPath()), inner.getParcelableExtra(Intent.EXTRA_STREAM));

        // From here on, startActivity fails for any intent no registered activity can handle,
        // which is how a missing app is simulated.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.imgShWt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Whatsapp not installed", ShadowToast.getTextOfLatestToast());
        // Nothing was started for the missing app.
        assertNull(shadowOf(a).getNextStartedActivity());

        ComponentName fb = new ComponentName("com.facebook.katana", "com.facebook.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        // Registers an activity that accepts image sends in the package the next button targets,
        // so that send now resolves.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(fb);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(fb, filter);
        a.findViewById(R.id.imgShFb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send is pinned to that package instead of going through a chooser.
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals(Uri.parse("file://" + f.getPath()), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        a.findViewById(R.id.imgBack).performClick();
        assertTrue(a.isFinishing());
    }
}
