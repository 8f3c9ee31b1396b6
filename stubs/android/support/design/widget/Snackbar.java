/*
 * Stand-in for the design library's Snackbar: a bar with a message and one action at the foot of
 * the given content view. a makes it, a with a listener sets the action, f the action's colour, c
 * gives the bar's view and d shows it; a tap on the action runs it and closes the bar. The message
 * has the id snackbar_text, which the design library's resources give and the app's stand in for.
 */
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Snackbar {

    private static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final Button action;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new LinearLayout(parent.getContext());
        view.setBackgroundColor(Color.DKGRAY);
        TextView message = new TextView(parent.getContext());
        message.setId(parent.getResources().getIdentifier("snackbar_text", "id", parent.getContext().getPackageName()));
        message.setText(text);
        message.setTextColor(Color.WHITE);
        view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(parent.getContext());
        action.setVisibility(View.GONE);
        view.addView(action);
    }

    public static Snackbar a(View parent, CharSequence text, int duration) {
        return new Snackbar((ViewGroup) parent, text, duration);
    }

    public Snackbar a(CharSequence text, final View.OnClickListener listener) {
        action.setText(text);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                parent.removeView(view);
            }
        });
        return this;
    }

    public Snackbar f(int color) {
        action.setTextColor(color);
        return this;
    }

    public View c() {
        return view;
    }

    public void d() {
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, duration == LENGTH_LONG ? 2750 : 1500);
    }
}
