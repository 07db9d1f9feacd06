// Stand-in for the support library's DrawerLayout: a FrameLayout whose children with a start/end layout_gravity are
// drawers, hidden until opened; f closes, g tells whether open, a adds a listener told of every change.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    /**
     * One callback with the new state replaces the support library's slide, opened, closed and
     * state-change callbacks.
     */
    public interface DrawerListener {
        void onDrawerChanged(boolean open);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(child) != 0) child.setVisibility(GONE);
    }

    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) return 0;
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
    }

    private View drawer(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) == wanted) return getChildAt(i);
        }
        return null;
    }

    private void set(int gravity, boolean open) {
        View drawer = drawer(gravity);
        // A gravity with no drawer is ignored here, where the support library throws
        // IllegalArgumentException; drawers also switch at once, without sliding.
        if (drawer == null || (drawer.getVisibility() == VISIBLE) == open) return;
        drawer.setVisibility(open ? VISIBLE : GONE);
        if (open) drawer.bringToFront();
        for (DrawerListener listener : listeners) listener.onDrawerChanged(open);
    }

    public void openDrawer(int gravity) {
        set(gravity, true);
    }

    public void f(int gravity) {
        set(gravity, false);
    }

    public boolean g(int gravity) {
        View drawer = drawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void a(DrawerListener listener) {
        listeners.add(listener);
    }
}
