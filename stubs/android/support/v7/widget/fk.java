/*
 * Stand-in for the support library's RecyclerView.ViewHolder (obfuscated fk): a is the item view,
 * f() the position it is bound to.
 */
package android.support.v7.widget;

import android.view.View;

public abstract class fk {

    public final View a;
    int position = -1;

    public fk(View itemView) {
        a = itemView;
    }

    public final int f() {
        return position;
    }
}
