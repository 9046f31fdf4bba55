/*
 * Binds the home activity to its media player service. On connect it stores the service, marks it
 * bound and then hands the activity to it; on disconnect it only clears the bound flag.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import braberex.DJMUsicPlayer.player_notificationmanager.player_MediaPlayerService;

class PlayerServiceConnection implements ServiceConnection {
    final player_HomeActivity homeActivity;

    PlayerServiceConnection(player_HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast succeeds only when the binder is that LocalBinder class; any other binder
        // throws ClassCastException.
        player_MediaPlayerService.LocalBinder binder = (player_MediaPlayerService.LocalBinder) service;
        homeActivity.playerService = binder.getService();
        homeActivity.serviceBound = true;
        homeActivity.playerService.attachPlayer(homeActivity);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        homeActivity.serviceBound = false;
    }
}
