// Stand-in for Flipboard's BottomSheetLayout: a FrameLayout that shows one sheet view at its bottom over its content;
// a(view) shows it, d() tells whether a sheet is shown, c() dismisses it.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {
    private View sheet;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(View sheetView) {
        c();
        LayoutParams lp = (LayoutParams) generateLayoutParams(sheetView.getLayoutParams());
        lp.gravity = Gravity.BOTTOM;
        // The sheet shows at once, with no peek or animation, unlike Flipboard's layout.
        addView(sheetView, lp);
        sheet = sheetView;
    }

    public void c() {
        if (sheet != null) removeView(sheet);
        sheet = null;
    }

    public boolean d() {
        return sheet != null;
    }

    public float getPeekSheetTranslation() {
        return sheet == null ? 0 : sheet.getHeight();
    }
}
