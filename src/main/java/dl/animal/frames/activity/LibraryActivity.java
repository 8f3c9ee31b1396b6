package dl.animal.frames.activity;
// SHELL: to be replaced
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
public class LibraryActivity extends Activity {
    boolean selectionMode; View normalBar, selectionBar; RecyclerView recyclerView;
    void toggleItem(int position) {}
    void deleteSelected() {}
    void updateView() {}
    static void saveFlag(Context context, String key, boolean value) {}
}
