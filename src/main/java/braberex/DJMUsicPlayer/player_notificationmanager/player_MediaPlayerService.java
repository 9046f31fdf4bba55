/*
 * Bound and started Android service that mirrors the app's PlaybackFragment in a MediaSession and
 * in notification 1. The fragment comes either from attachPlayer or, in onStartCommand, from the
 * current player_HomeActivity; either path makes the service the fragment's playbackListener and
 * builds the session once. Notification buttons are PendingIntents back to this service, and
 * handleIntent turns their action strings into transport calls that MediaSessionCallback forwards
 * to the fragment. showNotification and updateMediaSession share mediaSession and
 * playbackFragment, so setupMediaSession must have run; onUnbind releases the session and clears
 * sessionManager so a later attach rebuilds it.
 */
package braberex.DJMUsicPlayer.player_notificationmanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.IBinder;

import braberex.DJMUsicPlayer.R;
import braberex.DJMUsicPlayer.interfaces.PlayerProvider;
import braberex.DJMUsicPlayer.player_activities.player_HomeActivity;
import braberex.DJMUsicPlayer.fragments.playback.PlaybackFragment;

public class player_MediaPlayerService extends Service implements PlaybackFragment.PlaybackListener {
    /**
     * Used only as the source of playbackFragment in attachPlayer.
     */
    private PlayerProvider playerProvider;
    /**
     * Copied from PlaybackFragment.mediaPlayer during setup; the other methods read the static
     * field directly instead.
     */
    private MediaPlayer mediaPlayer;
    /**
     * A non-null value marks a live session: it is set only in setupMediaSession, cleared in
     * onUnbind, and tested before setup in attachPlayer and onStartCommand.
     */
    private MediaSessionManager sessionManager;
    private MediaSession mediaSession;
    /**
     * Controller of mediaSession whose transport controls carry every notification action; until
     * setup assigns it, handleIntent drops all intents.
     */
    private MediaController mediaController;

    // Keeps the notification ongoing even when playback is paused
    private boolean ongoing = false;
    /**
     * Intent from the latest onBind, replayed through handleIntent when attachPlayer runs.
     */
    Intent startIntent;
    /**
     * Fragment being mirrored; it is package-visible so MediaSessionCallback can read it on every
     * command.
     */
    PlaybackFragment playbackFragment;
    /**
     * Fetched again from the system before each use.
     */
    private NotificationManager notificationManager;

    /**
     * Maps an action string, ignoring case, to the matching transport control; a null intent, a
     * null action, an unknown string or a missing controller does nothing. Each call ends in
     * MediaSessionCallback, for example action_next reaches onSkipToNext.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (mediaController != null && action.equalsIgnoreCase("action_play")) {
                mediaController.getTransportControls().play();
            } else if (mediaController != null && action.equalsIgnoreCase("action_pause")) {
                mediaController.getTransportControls().pause();
            } else if (mediaController != null && action.equalsIgnoreCase("action_fast_foward")) {
                mediaController.getTransportControls().fastForward();
            } else if (mediaController != null && action.equalsIgnoreCase("action_rewind")) {
                mediaController.getTransportControls().rewind();
            } else if (mediaController != null && action.equalsIgnoreCase("action_previous")) {
                mediaController.getTransportControls().skipToPrevious();
            } else if (mediaController != null && action.equalsIgnoreCase("action_next")) {
                mediaController.getTransportControls().skipToNext();
            } else if (mediaController != null && action.equalsIgnoreCase("action_stop")) {
                mediaController.getTransportControls().stop();
            }

        }
    }

    /**
     * Listener callback for the fragment: it shows Pause while the static player is playing and
     * Play otherwise, including when there is no player.
     */
    @Override
    public void updatePlaybackNotification() {
        Notification.Action action;
        if (PlaybackFragment.mediaPlayer != null && PlaybackFragment.mediaPlayer.isPlaying()) {
            action = createAction(R.drawable.player_ic_pause_notif, "Pause", "action_pause");
        } else {
            action = createAction(R.drawable.player_ic_play_notif, "Play", "action_play");
        }

        showNotification(action);
    }

    /**
     * Rebuilds and posts notification 1 with the buttons Previous, the given action, and Next. It
     * requires mediaSession and playbackFragment to be non-null, because the builder reads
     * playbackFragment.titleView directly.
     */
    void showNotification(Notification.Action action) {
        Notification.MediaStyle style = new Notification.MediaStyle();


        // Index 1 is the caller's action, because buttons are added as Previous, action, Next; the
        // compact view shows only that middle button.
        style.setShowActionsInCompactView(1);
        style.setMediaSession(mediaSession.getSessionToken());

        Intent intent = new Intent(getApplicationContext(), player_MediaPlayerService.class);
        intent.setAction("action_stop");
        // Swiping the notification away sends action_stop to this service, and handleIntent turns
        // that into a session stop.
        PendingIntent delIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);

        String artist = "";
        // Artist text appears only in song mode, and then currentSong must be non-null; otherwise
        // the second line is empty.
        if (playbackFragment != null && PlaybackFragment.songMode) {
            artist = PlaybackFragment.currentSong.getArtist();
        }

        Intent mainIntent = new Intent(this, player_HomeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);

        Bitmap icon = null;

        // A missing drawable or bitmap, or a drawable that is not a BitmapDrawable, throws into
        // the catch and leaves icon null, so the default image is used.
        try {
            icon = ((BitmapDrawable) playbackFragment.artworkView.getDrawable()).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (icon == null) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.player_ic_default);
        }


        Notification notification = new Notification.Builder(this)
                .setStyle(style)
                .setSmallIcon(R.drawable.player_ic_notification)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setDeleteIntent(delIntent)
                .addAction(createAction(R.drawable.player_ic_skip_previous_notif, "Previous", "action_previous"))
                .addAction(action)
                .addAction(createAction(R.drawable.player_ic_skip_next_notif, "Next", "action_next"))
                .setContentTitle(playbackFragment.titleView.getText())
                .setContentText(artist)
                .setLargeIcon(icon)
                .build();

        // Tapping the notification body opens player_HomeActivity.
        notification.contentIntent = pendingIntent;

        notification.priority = Notification.PRIORITY_MAX;

        // An ongoing notification cannot be swiped away, so unless ongoing is set the delete
        // intent can fire only while paused.
        if (ongoing || (PlaybackFragment.mediaPlayer != null && PlaybackFragment.mediaPlayer.isPlaying())) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;         // Turns bit on
        }

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        try {
            // Using id 1 makes each call replace the previous notification; onTaskRemoved cancels
            // the same id.
            notificationManager.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps session metadata and playback state in step with each repost.
        updateMediaSession();


    }

    /**
     * Creates the session only once playbackFragment exists. An early return leaves sessionManager
     * null, which lets attachPlayer or onStartCommand retry later.
     */
    private void setupMediaSession() {
        if (playbackFragment != null) {
            playbackFragment.playbackListener = this;
        } else {
            return;
        }
        mediaPlayer = PlaybackFragment.mediaPlayer;
        sessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        // A new session is made on each setup; onUnbind is what releases it.
        mediaSession = new MediaSession(this.getApplicationContext(), "sample session");

        // These flags let hardware media buttons and controller commands reach the session and
        // from there MediaSessionCallback.
        mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);


        MediaMetadata.Builder builder = new MediaMetadata.Builder();
        // Song mode takes title and artist from currentSong, while track mode uses the track title
        // with an empty artist; with no current item the metadata stays empty.
        if (PlaybackFragment.songMode) {
            if (PlaybackFragment.currentSong != null) {
                builder.putString(MediaMetadata.METADATA_KEY_TITLE, PlaybackFragment.currentSong.getTitle());
                builder.putString(MediaMetadata.METADATA_KEY_ARTIST, PlaybackFragment.currentSong.getArtist());
            }
        } else {
            if (PlaybackFragment.currentTrack != null) {
                builder.putString(MediaMetadata.METADATA_KEY_TITLE, PlaybackFragment.currentTrack.getTitle());
                builder.putString(MediaMetadata.METADATA_KEY_ARTIST, "");
            }
        }

        if (playbackFragment.artworkView != null) {
            // Update the media metadata
            if (playbackFragment.artworkView.getDrawable() instanceof BitmapDrawable) {
                if (((BitmapDrawable) playbackFragment.artworkView.getDrawable()).getBitmap() != null) {
                    builder.putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, ((BitmapDrawable) playbackFragment.artworkView.getDrawable()).getBitmap());
                }
            }
        }

        mediaSession.setMetadata(builder.build());

        // Define a new Standard PlaybackState register for media key support
        final PlaybackState.Builder stateBuilder = new PlaybackState.Builder();
        // Fast forward, rewind and seek are not in the advertised mask; only play, pause and skips
        // are listed.
        stateBuilder.setActions(PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY
                | PlaybackState.ACTION_PLAY_PAUSE
                | PlaybackState.ACTION_SKIP_TO_NEXT
                | PlaybackState.ACTION_SKIP_TO_PREVIOUS);

        try {
            if (PlaybackFragment.mediaPlayer != null) {
                // Position is unknown and speed is 1; with no player the state stays at the
                // builder's default.
                stateBuilder.setState((PlaybackFragment.mediaPlayer.isPlaying()) ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, PlaybackState.PLAYBACK_POSITION_UNKNOWN, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Push the Playback State Builder to the Media Session
        mediaSession.setPlaybackState(stateBuilder.build());
        // mediaController is assigned just after activation, so handleIntent starts routing only
        // from this point; the callback is attached last.
        mediaSession.setActive(true);
        mediaController = mediaSession.getController();
        mediaSession.setCallback(new MediaSessionCallback(this));
    }

    /**
     * Like setup, this adds the artwork only when artworkView holds a BitmapDrawable.
     */
    void updateMediaSession() {
        // Refreshes flags, metadata and state on the existing session without making a new one, so
        // mediaSession must come from an earlier setup.
        if (playbackFragment != null) {
            mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS
                    | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);


            MediaMetadata.Builder builder = new MediaMetadata.Builder();
            if (PlaybackFragment.songMode) {
                if (PlaybackFragment.currentSong != null) {
                    builder.putString(MediaMetadata.METADATA_KEY_TITLE, PlaybackFragment.currentSong.getTitle());
                    builder.putString(MediaMetadata.METADATA_KEY_ARTIST, PlaybackFragment.currentSong.getArtist());
                }
            } else {
                if (PlaybackFragment.currentTrack != null) {
                    builder.putString(MediaMetadata.METADATA_KEY_TITLE, PlaybackFragment.currentTrack.getTitle());
                    builder.putString(MediaMetadata.METADATA_KEY_ARTIST, "");
                }
            }

            // artworkView must be non-null here, since this check dereferences it without the
            // guard that setup uses.
            if (playbackFragment.artworkView.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) playbackFragment.artworkView.getDrawable()).getBitmap() != null) {
                try {
                    builder.putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, ((BitmapDrawable) playbackFragment.artworkView.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            mediaSession.setMetadata(builder.build());

            // Define a new Standard PlaybackState register for media key support
            final PlaybackState.Builder stateBuilder = new PlaybackState.Builder();
            stateBuilder.setActions(PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY
                    | PlaybackState.ACTION_PLAY_PAUSE
                    | PlaybackState.ACTION_SKIP_TO_NEXT
                    | PlaybackState.ACTION_SKIP_TO_PREVIOUS);

            try {
                if (PlaybackFragment.mediaPlayer != null) {
                    stateBuilder.setState((PlaybackFragment.mediaPlayer.isPlaying()) ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, PlaybackState.PLAYBACK_POSITION_UNKNOWN, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Push the Playback State Builder to the Media Session
            mediaSession.setPlaybackState(stateBuilder.build());
            mediaSession.setActive(true);
        }
    }

    /**
     * Builds a notification button whose PendingIntent starts this service with intentAction;
     * onStartCommand then passes the intent to handleIntent.
     */
    final Notification.Action createAction(int iconResId, String title, String intentAction) {
        Intent intent = new Intent(getApplicationContext(), player_MediaPlayerService.class);
        intent.setAction(intentAction);
        // Every button and the delete intent share request code 1; they stay separate
        // PendingIntents because Intent matching compares their differing actions.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1,
                intent, 0);
        return new Notification.Action.Builder(iconResId, title, pendingIntent).build();
    }

    /**
     * Returned from onBind so clients in the same process can call getService and then
     * attachPlayer.
     */
    public class LocalBinder extends Binder {
        public player_MediaPlayerService getService() {
            return player_MediaPlayerService.this;
        }
    }

    public void attachPlayer(PlayerProvider provider) {

        // The service becomes the fragment's listener before setup, then the bind intent is
        // replayed, so an action carried by that intent runs once the controller exists.
        playerProvider = provider;
        playbackFragment = playerProvider.getPlayback();
        if (playbackFragment != null) {
            playbackFragment.playbackListener = this;
        }
        // sessionManager is assigned only in setupMediaSession and cleared when the session is
        // released, so here it marks whether a live session exists.
        if (sessionManager == null) {
            setupMediaSession();
        }
        handleIntent(startIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The intent is stored so that attachPlayer can handle its action later; each bind returns
        // a new LocalBinder.
        startIntent = intent;
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Throws, and is caught, if currentActivity is not a player_HomeActivity.
            // playbackFragment then keeps its previous value.
            playbackFragment = ((player_HomeActivity) PlaybackFragment.currentActivity).getPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (playbackFragment != null) {
            playbackFragment.playbackListener = this;
        }
        if (sessionManager == null) {
            setupMediaSession();
        }

        // Button taps and the delete intent arrive here and are routed once setup has succeeded.
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Only notification 1 is cancelled here; the session is not released by this method.
        try {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.cancel(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // After release, showNotification and updateMediaSession must not run until the session is
        // recreated. Clearing sessionManager lets attachPlayer or onStartCommand set it up again.
        if (mediaSession != null) mediaSession.release();
        sessionManager = null;
        // The base result is returned, so onRebind is not requested.
        return super.onUnbind(intent);
    }
}
