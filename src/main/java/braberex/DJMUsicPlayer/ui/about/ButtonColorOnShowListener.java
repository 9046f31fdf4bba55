package braberex.DJMUsicPlayer.ui.about;

import android.app.AlertDialog;
import android.content.DialogInterface;

import braberex.DJMUsicPlayer.player_activities.player_HomeActivity;

/**
 * Colors must be set in onShow, since an AlertDialog has no buttons until it is shown.
 */
class ButtonColorOnShowListener implements DialogInterface.OnShowListener {
    final AboutFragment fragment;
    final AlertDialog dialog;

    ButtonColorOnShowListener(AboutFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onShow(DialogInterface dialog) {
        // Button ids -1 and -3 are the positive and neutral buttons; the negative one keeps its
        // default color.
        this.dialog.getButton(-1).setTextColor(player_HomeActivity.themeColor);
        this.dialog.getButton(-3).setTextColor(player_HomeActivity.themeColor);
    }
}
