/*
 * Caches one list row's four views so AdAppListAdapter.getView can refill recycled rows without
 * lookups.
 */
package dl.animal.frames.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder {
	final AdAppListAdapter adapter;

	TextView titleView, packageView;
	ImageView iconView, installButton;

	AdViewHolder(AdAppListAdapter adapter) {
		this.adapter = adapter;
	}
}
