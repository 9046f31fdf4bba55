/*
 * Opens this app's store page. It first uses the market: scheme, which an installed store app
 * handles; if no activity handles that, it opens the store page's web address instead.
 */
package braberex.DJMUsicPlayer.ui.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class MarketClickListener implements View.OnClickListener {
    final AboutFragment fragment;
    final View view;

    MarketClickListener(AboutFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void onClick(View v) {
        // The package name is read from the view's context, so the link points at the app that is
        // running.
        Uri web = Uri.parse("market://details?id=" + this.view.getContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, web);
        // The store opens as a separate task rather than stacking on this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            this.fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("player_AboutFragment.java: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
            // This second intent is a plain view intent and needs no store app.
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.view.getContext().getPackageName())));
        }
    }
}
