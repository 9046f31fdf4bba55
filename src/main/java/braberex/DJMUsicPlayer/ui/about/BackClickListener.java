/*
 * Makes a click act like the back key on the fragment's host activity.
 */
package braberex.DJMUsicPlayer.ui.about;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    BackClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.getActivity().onBackPressed();
    }
}
