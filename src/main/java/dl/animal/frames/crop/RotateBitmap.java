package dl.animal.frames.crop;
// SHELL: to be replaced
import android.graphics.Bitmap;
public class RotateBitmap {
    public RotateBitmap(Bitmap bitmap) {}
}
