/*
 * Forwards any click to the about fragment's onActionClick, whichever view was clicked.
 */
package braberex.DJMUsicPlayer.ui.about;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    ActionClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.onActionClick();
    }
}
