/*
 * Builds a Play Store details link from the package name shown in the tapped row and passes it,
 * with the row's title, to MainActivity.showAlert as a confirm prompt.
 */
package dl.animal.frames.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import dl.animal.frames.R;

/**
 * Asks whether to open the Play Store page of a tapped ad-app item.
 */
class AdAppItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MainActivity activity;

    AdAppItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Both TextViews are looked up inside the tapped row, so every row layout must contain
        // txtAdAppPackage and txtAdAppTitle.
        TextView txtPackage = view.findViewById(R.id.txtAdAppPackage);
        TextView txtTitle = view.findViewById(R.id.txtAdAppTitle);
        String storeUrl = "https://play.google.com/store/apps/details?id=" + txtPackage.getText().toString();
        activity.showAlert(storeUrl, txtTitle.getText().toString(), "Do you want to redirect to this app?");
    }
}
