package dl.animal.frames.crop;
// SHELL: to be replaced
import android.content.Context;
import android.util.AttributeSet;
import java.util.ArrayList;
public class CropImageView extends ImageViewTouchBase {
    public ArrayList<CropOverlay> highlightViews = new ArrayList<>();
    public CropImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void addCrop(CropOverlay overlay) {}
}
