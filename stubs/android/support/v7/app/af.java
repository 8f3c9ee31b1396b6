/*
 * Stand-in for the support library's alert dialog builder (obfuscated af): a sets the title, b the
 * message, a and b with a listener the Yes and No buttons, c shows it. It hands on to the
 * platform's android.app.AlertDialog.Builder.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class af {

    private final AlertDialog.Builder builder;

    public af(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public af a(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public af b(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public af a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public af b(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog c() {
        return builder.show();
    }
}
