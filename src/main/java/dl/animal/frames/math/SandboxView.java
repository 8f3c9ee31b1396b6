package dl.animal.frames.math;
// SHELL: to be replaced
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
public class SandboxView extends View {
    public SandboxView(Context context, Bitmap bitmap) { super(context); }
}
