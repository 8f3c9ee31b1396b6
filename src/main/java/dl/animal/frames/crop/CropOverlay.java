package dl.animal.frames.crop;
// SHELL: to be replaced
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
public class CropOverlay {
    public CropOverlay(View context) {}
    public void configure(Matrix m, Rect imageRect, RectF cropRect, boolean lockAspect, boolean keepRatio) {}
    public void setFocus(boolean focus) {}
}
