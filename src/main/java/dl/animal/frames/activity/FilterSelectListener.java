/*
 * Passes the tapped grid position straight to EditPhotoActivity.selectFilter with no mapping,
 * unlike FilterItemClickListener, which first looks the position up in filterItems.
 */
package dl.animal.frames.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Routes a filter-grid tap back into {@link EditPhotoActivity#selectFilter}.
 */
class FilterSelectListener implements android.widget.AdapterView.OnItemClickListener {

    final EditPhotoActivity activity;

    FilterSelectListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.selectFilter(position);
    }
}
