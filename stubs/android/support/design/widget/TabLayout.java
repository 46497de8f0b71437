package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the design library's TabLayout: a row whose children are the tabs. Selecting a
 * tab, by a tap or by e.a(), marks it selected and tells the listener.
 */
public class TabLayout extends LinearLayout {
    private b listener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int index = 0; index < getChildCount(); index++) {
            final e tab = new e(index);
            getChildAt(index).setOnClickListener(v -> tab.a());
        }
    }

    /** The tab at that position, or null. */
    public e a(int position) {
        return position >= 0 && position < getChildCount() ? new e(position) : null;
    }

    /** Sets the listener told of each selection. */
    public void a(b listener) {
        this.listener = listener;
    }

    /** Tab selection listener. */
    public interface b {
        void a(e tab);
    }

    /** A tab. */
    public final class e {
        /** The tab's position. */
        public final int d;

        e(int position) {
            d = position;
        }

        /** Selects this tab. */
        public void a() {
            for (int index = 0; index < getChildCount(); index++) {
                getChildAt(index).setSelected(index == d);
            }
            if (listener != null) {
                listener.a(this);
            }
        }
    }
}
