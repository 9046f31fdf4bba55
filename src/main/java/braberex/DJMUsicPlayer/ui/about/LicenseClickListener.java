/*
 * Dialog button listener that opens the license link from the app's string resources in whatever
 * app handles a view intent for it, such as a browser.
 */
package braberex.DJMUsicPlayer.ui.about;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import braberex.DJMUsicPlayer.R;

class LicenseClickListener implements DialogInterface.OnClickListener {
    final AboutFragment fragment;

    LicenseClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.fragment.getResources().getString(R.string.license_link))));
    }
}
