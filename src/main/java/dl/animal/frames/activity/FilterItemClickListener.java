/*
 * Maps the tapped grid position through activity.filterItems to a type code and passes it to
 * applyItem; any Exception or OutOfMemoryError is caught and ignored, so a position outside
 * filterItems or a failing applyItem shows no error.
 */
package dl.animal.frames.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies the selected item from the grid when tapped.
 */
class FilterItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final EditPhotoActivity activity;

    FilterItemClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            int filterType = activity.filterItems[position];
            activity.applyItem(filterType);
        } catch (Exception e) {
        } catch (OutOfMemoryError e2) {
        }
    }
}
