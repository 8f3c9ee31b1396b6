package dl.animal.frames.crop;
// SHELL: to be replaced
import android.graphics.Bitmap;
public class BitmapRotator {
    public static Bitmap rotate(Bitmap b, int degrees) { return b; }
}
