// Stand-in for the support library's AlertDialog (not served by the registry): the framework's
// AlertDialog does the work; its builder a_2 sets a view and cancelability.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class n extends AlertDialog {
    n(Context context) {
        super(context);
    }

    public static class a_2 {
        private final Context context;
        private View view;
        private boolean cancelable = true;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 b(View view) {
            this.view = view;
            return this;
        }

        public a_2 a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public n a() {
            n dialog = new n(context);
            dialog.setView(view);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
