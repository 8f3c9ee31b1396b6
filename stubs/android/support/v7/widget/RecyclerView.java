/*
 * Stand-in for the support library's RecyclerView with a grid layout: a platform GridView that
 * shows an ed adapter; g gives the adapter position of a child view.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class RecyclerView extends GridView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ed adapter) {
        setAdapter(adapter.gridAdapter);
    }

    public int g(View child) {
        return getPositionForView(child);
    }
}
