// Stand-in for ButterKnife: bind(activity) runs the generated <Class>_ViewBinding(activity, decorView) constructor.
package butterknife;

import android.app.Activity;
import android.view.View;

public class ButterKnife {
    public static Unbinder bind(Activity target) {
        Class<?> c = target.getClass();
        try {
            // Only the exact class is tried; ButterKnife also searches its superclasses.
            return (Unbinder) Class.forName(c.getName() + "_ViewBinding")
                    .getConstructor(c, View.class).newInstance(target, target.getWindow().getDecorView());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to bind views for " + c.getName(), e);
        }
    }
}
