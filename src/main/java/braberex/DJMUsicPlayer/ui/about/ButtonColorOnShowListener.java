/*
 * Colors the positive and neutral buttons of the stored dialog with the home activity's shared
 * theme color when it shows. getButton returns the buttons only once the dialog has been created,
 * which a show callback guarantees.
 */
package braberex.DJMUsicPlayer.ui.about;

import android.app.AlertDialog;
import android.content.DialogInterface;

import braberex.DJMUsicPlayer.player_activities.player_HomeActivity;

class ButtonColorOnShowListener implements DialogInterface.OnShowListener {
    final AboutFragment fragment;
    final AlertDialog dialog;

    ButtonColorOnShowListener(AboutFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onShow(DialogInterface dialog) {
        // The negative button keeps its default color.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(player_HomeActivity.themeColor);
        this.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(player_HomeActivity.themeColor);
    }
}
