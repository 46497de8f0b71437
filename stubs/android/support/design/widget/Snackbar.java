package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the design library's Snackbar: a bar of text and an optional action button shown
 * at the bottom of the screen that holds the given view, until it is dismissed.
 */
public final class Snackbar {
    /** The bar's view; its text view has the id snackbar_text. */
    public final LinearLayout c;
    private final ViewGroup parent;

    private Snackbar(ViewGroup parent, CharSequence text) {
        this.parent = parent;
        c = new LinearLayout(parent.getContext());
        c.setBackgroundColor(Color.DKGRAY);
        TextView textView = new TextView(parent.getContext());
        textView.setId(parent.getResources().getIdentifier("snackbar_text", "id", parent.getContext().getPackageName()));
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        c.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Makes a snackbar for the screen that holds the view. */
    public static Snackbar a(View view, CharSequence text) {
        View screen = view;
        while (!(screen instanceof FrameLayout) && screen.getParent() instanceof View) {
            screen = (View) screen.getParent();
        }
        return new Snackbar((ViewGroup) screen, text);
    }

    /** Adds the action button. */
    public Snackbar a(CharSequence text, View.OnClickListener listener) {
        Button button = new Button(c.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        c.addView(button);
        return this;
    }

    /** Shows the bar at the bottom of the screen. */
    public void a() {
        parent.addView(c, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Dismisses the bar; the event says why. */
    public void a(int event) {
        parent.removeView(c);
    }
}
