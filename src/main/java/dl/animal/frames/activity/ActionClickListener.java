package dl.animal.frames.activity;

import android.view.View;

/**
 * Shows the menu when tapped.
 */
class ActionClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    ActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All menu building and display is left to MainActivity.
        activity.showMenu();
    }
}
