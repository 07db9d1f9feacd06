// Stand-in for the support library's NavigationView: shows the header layout (app:headerLayout) above the items of
// the menu (app:menu) and reports the chosen item to its a_2 listener; c(i) returns the i-th header view.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends ScrollView {
    public interface a_2 {
        boolean a(MenuItem item);
    }

    private final LinearLayout headers;
    private a_2 listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        headers = new LinearLayout(context);
        headers.setOrientation(LinearLayout.VERTICAL);
        content.addView(headers);
        addView(content);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int id = attrs.getAttributeResourceValue(i, 0);
            // Attributes match by name in any namespace, and header and items are built once here,
            // so later menu changes never show, unlike the support library's NavigationView.
            if (name.equals("headerLayout")) {
                headers.addView(inflater.inflate(id, headers, false));
            } else if (name.equals("menu")) {
                Menu menu = new PopupMenu(context, this).getMenu();
                new MenuInflater(context).inflate(id, menu);
                addItems(content, menu);
            }
        }
    }

    private void addItems(LinearLayout content, Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setPadding(32, 24, 32, 24);
            content.addView(row);
            if (item.hasSubMenu()) {
                addItems(content, item.getSubMenu());
            } else {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener's boolean result is ignored here; in the support library it
                        // decides whether the item is shown as checked.
                        if (listener != null) listener.a(item);
                    }
                });
            }
        }
    }

    public void setNavigationItemSelectedListener(a_2 listener) {
        this.listener = listener;
    }

    public View c(int index) {
        return headers.getChildAt(index);
    }
}
