/*
 * Inflates the about layout and wires its back, rate and licence buttons to listener objects that
 * are each given this fragment. The licence button leads to onActionClick, which builds a dialog
 * with View and Close buttons and attaches a show listener before showing it.
 */
package braberex.DJMUsicPlayer.ui.about;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import braberex.DJMUsicPlayer.R;

/**
 * The about screen: back, rate and licence buttons.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        view.findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        view.findViewById(R.id.rate).setOnClickListener(new MarketClickListener(this, view));
        view.findViewById(R.id.license).setOnClickListener(new ActionClickListener(this));
        return view;
    }

    /**
     * Shows the licence dialog, whose buttons take the theme colour.
     */
    void onActionClick() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("License")
                .setMessage("Open the licence in the browser?")
                .setPositiveButton("View", new LicenseClickListener(this))
                .setNeutralButton("Close", new DismissClickListener(this))
                .create();
        // An AlertDialog's buttons exist only once it is shown, so their colour is set from the
        // show listener, which must be attached before show().
        dialog.setOnShowListener(new ButtonColorOnShowListener(this, dialog));
        dialog.show();
    }
}
