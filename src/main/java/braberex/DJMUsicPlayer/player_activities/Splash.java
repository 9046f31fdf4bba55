/*
 * Shows the launch screen with start and rate buttons and loads ads while it is visible. On create
 * it shows a bottom area and loads a native ad only when a network is active, and it always begins
 * loading an interstitial ad. Each ad gets a listener that holds this activity, as do the
 * listeners for the start and rate buttons. The interstitial is destroyed along with the activity.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import braberex.DJMUsicPlayer.R;

import lal.adhish.gifprogressbar.GifView;

public class Splash extends Activity {

    LinearLayout headerLayout, footerLayout, bottomLayout;

    InterstitialAd interstitialAd;

    NativeAd nativeAd;

    AlertDialog adDialog;

    /**
     * Opens this app's own store page through the market scheme, when an app store handles it.
     */
    final void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loadInterstitialAd() {

        // The interstitial is built with the application context, while the native ad below takes
        // the activity itself.
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        interstitialAd.loadAd();
    }

    private void loadNativeAd() {
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // The network is checked again here, and without one the native ad container is hidden.
        if (isNetworkAvailable()) {
            nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdListener(this));
            nativeAd.loadAd();
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as unavailable; a network that is still
        // connecting counts as available.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(view);
        // The dialog cannot be closed with back or an outside tap, so it stays until adDialog is
        // dismissed in code.
        builder.setCancelable(false);
        GifView gifView = (GifView) view.findViewById(R.id.gifView);
        gifView.setImageResource(R.drawable.ad);
        adDialog = builder.create();
        // A transparent window background leaves only the inflated layout and its animated image
        // visible.
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Registers a fixed id as a test device with the ads library.
        AdSettings.addTestDevice("1aa53370-b272-4ec2-b248-040d9fcd13d8");
        bottomLayout = (LinearLayout) findViewById(R.id.bottom);
        if (isNetworkAvailable()) {
            loadNativeAd();
            bottomLayout.setVisibility(View.VISIBLE);
        } else bottomLayout.setVisibility(View.GONE);
        loadInterstitialAd();
        findViewById(R.id.start).setOnClickListener(new StartClickListener(this));
        findViewById(R.id.rate).setOnClickListener(new RateClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
    }
}
