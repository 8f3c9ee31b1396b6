package dl.animal.frames.activity;
// SHELL: to be replaced
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import dl.animal.frames.crop.CropImageView;
import dl.animal.frames.crop.CropOverlay;
public class CropPhotoActivity extends Activity {
    CropImageView cropView; Bitmap bitmap; final Handler handler = new Handler();
    boolean lockAspect, detectFaces = true, multiFaceMode; int aspectX, aspectY;
    CropOverlay activeHighlight; Runnable syncRunnable = new CropFaceTask(this);
    static void updateBitmap(CropPhotoActivity activity, Bitmap bitmap) {}
    void applyCrop() {}
    void shellUses() { new BitmapSetRunnable(this, null); new BitmapSyncRunnable(this); new ApplyClickListener(this); new CancelClickListener2(this); new RotateLeftClickListener(this); new RotateRightClickListener(this); new FlipClickListener(this); }
}
