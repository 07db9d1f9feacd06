// Stand-in for ButterKnife's DebouncingOnClickListener: runs doClick for one click at a time, dropping further clicks
// until the main thread's next turn.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    /**
     * This flag is per listener; ButterKnife shares one flag across all listeners.
     */
    private boolean enabled = true;

    @Override
    public final void onClick(View v) {
        if (!enabled) return;
        enabled = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                enabled = true;
            }
        });
        doClick(v);
    }

    public abstract void doClick(View v);
}
