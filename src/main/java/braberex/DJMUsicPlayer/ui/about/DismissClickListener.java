/*
 * Dialog button listener that closes the dialog whose button was pressed, whichever button it is.
 */
package braberex.DJMUsicPlayer.ui.about;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final AboutFragment fragment;

    DismissClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
