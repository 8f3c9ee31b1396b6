/*
 * Stand-in for the support library's AppCompatActivity, which no registry serves under this name:
 * the platform Activity does all that its callers use.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
