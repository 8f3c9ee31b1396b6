package dl.animal.frames.activity;
// SHELL: to be replaced
import android.app.Activity;
import com.a.a.b.g_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
public class FrameActivity extends Activity {
    g_2 imageLoader = g_2.a(); DisplayImageOptions displayOptions;
    void selectFrame(int i) {}
}
