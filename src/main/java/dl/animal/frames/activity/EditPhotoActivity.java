package dl.animal.frames.activity;
// SHELL: to be replaced
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import dl.animal.frames.utils.FilterEngine;
public class EditPhotoActivity extends Activity {
    View firstPanel, secondPanel; Bitmap sourceBitmap, resultBitmap; ImageView previewView; boolean saveToSdCard;
    ProgressDialog progressDialog; FilterEngine filterEngine = new FilterEngine(); int[] filterItems = {};
    void applyItem(int type) { new FilterApplyTask(this, type); }
    void selectFilter(int position) {}
    static void saveBitmap(EditPhotoActivity activity, Bitmap bitmap) {}
    void shellUses() { new FilterSelectListener(this); new FilterItemClickListener(this); new TogglePanelClickListener(this); new ToggleSecondPanelClickListener(this); new ApplyPreviewClickListener(this); new SaveClickListener(this); new BackClickListener(this); }
}
