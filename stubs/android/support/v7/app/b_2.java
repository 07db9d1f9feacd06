// Stand-in for android.support.v7.app.b_2, the support library's drawer toggle: the toolbar's navigation button opens
// and closes the start drawer; b sets its icon, c().a tints it, a() syncs its description with the drawer's state.
package android.support.v7.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class b_2 implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final int openText;
    private final int closeText;

    public b_2(Activity activity, final DrawerLayout drawer, Toolbar toolbar, int openText, int closeText) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.openText = openText;
        this.closeText = closeText;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.g(Gravity.START)) drawer.f(Gravity.START);
                else drawer.openDrawer(Gravity.START);
            }
        });
    }

    public void b(int iconId) {
        toolbar.setNavigationIcon(iconId);
    }

    public Icon c() {
        return new Icon();
    }

    /**
     * This syncs only the description; the support toggle also sets its arrow icon's position.
     */
    public void a() {
        onDrawerChanged(drawer.g(Gravity.START));
    }

    @Override
    public void onDrawerChanged(boolean open) {
        toolbar.setNavigationContentDescription(open ? closeText : openText);
    }

    public class Icon {
        public void a(int color) {
            Drawable icon = toolbar.getNavigationIcon();
            if (icon != null) icon.mutate().setTint(color);
        }
    }
}
