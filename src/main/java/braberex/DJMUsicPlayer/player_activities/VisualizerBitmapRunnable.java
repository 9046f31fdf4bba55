/*
 * Reattaches the activity's visualizer callback. When both a source bitmap and the target image
 * exist, it also shows a square crop of that bitmap.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.graphics.Bitmap;

import braberex.DJMUsicPlayer.fragments.playback.PlaybackFragment;
import braberex.DJMUsicPlayer.player_visualizers.player_VisualizerView;

class VisualizerBitmapRunnable implements Runnable {
    final player_HomeActivity.VisualizerUpdater updater;

    VisualizerBitmapRunnable(player_HomeActivity.VisualizerUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        PlaybackFragment.visualizer.setCallback(updater.homeActivity.visualizerCallback);
        if (player_VisualizerView.sourceBitmap != null && updater.homeActivity.visualizerImage != null)
            try {
                // The crop starts 75 density-scaled pixels down, so density 2.0 gives y = 150, and
                // it spans visualizerSize in both directions. A region outside the source throws,
                // and that error is caught along with memory errors.
                Bitmap b = Bitmap.createBitmap(player_VisualizerView.sourceBitmap, 0, (int) (75 * player_HomeActivity.density), player_HomeActivity.visualizerSize, player_HomeActivity.visualizerSize);
                updater.homeActivity.visualizerImage.setImageBitmap(b);
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
    }
}
