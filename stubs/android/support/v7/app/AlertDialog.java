// Stand-in for the support library's AlertDialog: its Builder is the framework's builder with the shortened calls
// a/c (positive button), b (message) and c() (show).
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public Builder c(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        public Builder b(CharSequence message) {
            setMessage(message);
            return this;
        }

        public android.app.AlertDialog c() {
            return show();
        }
    }
}
