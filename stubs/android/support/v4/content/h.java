/*
 * Stand-in for the support library's ContextCompat (obfuscated h): checkSelfPermission hands on to
 * the platform Context.
 */
package android.support.v4.content;

import android.content.Context;

public class h {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
