/*
 * Runs the home screen and owns the app-wide state: the playlists, queue, favourites, recent
 * tracks and folder catalog live in static fields that the list and playback screens read and
 * change directly. onCreate restores the playlists from shared preferences as JSON, wires the
 * tiles and the playlist list, binds the media service and listens for call state. It also
 * registers receivers for notification actions and for headset and media-button intents, and
 * onDestroy undoes each of these. Screens are added over the home by tag through openFragment, and
 * playback goes through playFrom, which fills the queue and shows or reuses one PlaybackFragment.
 * Notification and media-button commands arrive through the control interfaces and are forwarded
 * to that fragment.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.lantouzi.wheelview.WheelView;

import braberex.DJMUsicPlayer.R;
import braberex.DJMUsicPlayer.fragments.allplaylists.PlaylistsFragment;
import braberex.DJMUsicPlayer.fragments.playback.PlaybackFragment;
import braberex.DJMUsicPlayer.fragments.playlist.PlaylistFragment;
import braberex.DJMUsicPlayer.interfaces.PlayerProvider;
import braberex.DJMUsicPlayer.model.Catalog;
import braberex.DJMUsicPlayer.model.LyricsCollection;
import braberex.DJMUsicPlayer.model.PlayerSettings;
import braberex.DJMUsicPlayer.model.RecentTracks;
import braberex.DJMUsicPlayer.model.TrackEntry;
import braberex.DJMUsicPlayer.model.TrackList;
import braberex.DJMUsicPlayer.model.TrackQueue;
import braberex.DJMUsicPlayer.player_notificationmanager.player_AudioPlayerBroadcastReceiver;
import braberex.DJMUsicPlayer.player_notificationmanager.player_MediaPlayerService;
import braberex.DJMUsicPlayer.receiver.MediaButtonReceiver;
import braberex.DJMUsicPlayer.ui.about.AboutFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the library tiles, the playlists, the sleep timer and the now-playing tile. It
 * holds the app's lists and wires the player to the service, the phone and the media buttons.
 */
public class player_HomeActivity extends Activity implements PlayerProvider,
        player_AudioPlayerBroadcastReceiver.PlaybackControls, MediaButtonReceiver.MediaControls {
    /**
     * The preference file and key that onCreate reads and SavePlaylistsTask writes.
     */
    static final String PREFS = "player_prefs";
    static final String PLAYLISTS_KEY = "playlists";

    /**
     * Static so every screen reads and changes the same lists. onCreate may replace playlists with
     * the saved copy.
     */
    public static LyricsCollection playlists = new LyricsCollection();
    public static TrackQueue queue = new TrackQueue();
    public static TrackList favourites = new TrackList();
    public static RecentTracks recent = new RecentTracks();
    public static Catalog folders = new Catalog();
    /**
     * Index into playlists of the one the playlist screen shows. List taps and the rename dialog
     * set it.
     */
    public static int selectedPlaylist;
    /** true while the playlist screen shows */
    public static boolean refreshPlaylist;
    /** true while the player is being closed by the stop tile or the sleep timer */
    public static boolean closing;
    public static NotificationManager notificationManager;
    /**
     * Read once, when the class is first loaded.
     */
    public static int themeColor = new PlayerSettings().getColor();
    /**
     * Display density, set in onCreate; it is 1 until then.
     */
    public static float density = 1;
    /** side of the home's visualizer preview square, in px */
    public static int visualizerSize = 64;
    /**
     * Set in onCreate, and SavePlaylistsTask relies on it, so the task can only run after the
     * activity has been created.
     */
    static SharedPreferences prefs;

    Context context;
    Activity activity;
    final Handler handler = new Handler();
    View emptyView;
    ListView listView;
    BaseAdapter adapter;
    FragmentManager fragments;
    PlaybackFragment playbackFragment;
    public player_MediaPlayerService playerService;
    public boolean serviceBound;
    boolean resumeAfterCall;
    /**
     * sleepTimerExpired is read by PlaybackFragment.onCompletion to end playback at the end of a
     * track, and by showSleepDialog.
     */
    public boolean sleepTimerSet, sleepTimerExpired;
    int sleepMinutes;
    /**
     * sleepStartTime is in milliseconds since the epoch. showSleepDialog derives the minutes left
     * from it and sleepMinutes.
     */
    long sleepStartTime;
    public VisualizerUpdater visualizerCallback;
    ImageView visualizerImage;
    /**
     * The playing state as last reported through setPlaying; finishPlayback clears it.
     */
    private boolean playing;

    private PlayerServiceConnection serviceConnection;
    private CallStateListener callStateListener;
    private player_AudioPlayerBroadcastReceiver audioReceiver;
    private MediaButtonReceiver mediaButtonReceiver;

    /**
     * Writes the playlists as JSON to the preferences they are loaded from.
     */
    static class SavePlaylistsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // The whole LyricsCollection is serialised, so the saved form follows its fields;
            // apply() writes to disk asynchronously.
            prefs.edit().putString(PLAYLISTS_KEY, new Gson().toJson(playlists)).apply();
            return null;
        }
    }

    /**
     * The visualizer view's frame callback: crops the new frame into the now-playing tile.
     */
    public static class VisualizerUpdater implements Runnable {
        final player_HomeActivity homeActivity;

        VisualizerUpdater(player_HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }

        @Override
        public void run() {
            // Posts the tile update to the UI thread, so the callback can be invoked from any
            // thread.
            homeActivity.runOnUiThread(new VisualizerBitmapRunnable(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        activity = this;
        fragments = getFragmentManager();
        density = getResources().getDisplayMetrics().density;
        // A 64 dp square in pixels. At density 2 that is 128 px; the cast truncates, so density
        // 1.5 gives 96.
        visualizerSize = (int) (64 * density);
        prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        String json = prefs.getString(PLAYLISTS_KEY, null);
        // The saved playlists replace the default only when the key exists; a first run keeps the
        // new empty collection.
        if (json != null) playlists = new Gson().fromJson(json, LyricsCollection.class);

        findViewById(R.id.local).setOnClickListener(new LocalPlayerClickListener(this));
        findViewById(R.id.folders).setOnClickListener(new AllFoldersClickListener(this));
        findViewById(R.id.favourites).setOnClickListener(new FavouriteClickListener(this));
        findViewById(R.id.recent).setOnClickListener(new RecentClickListener(this));
        findViewById(R.id.playlists).setOnClickListener(new OpenAllPlaylistsListener(this));
        findViewById(R.id.about).setOnClickListener(v -> openFragment("about"));
        findViewById(R.id.sleep).setOnClickListener(v -> showSleepDialog());
        findViewById(R.id.now_playing).setOnClickListener(new NowPlayingClickListener(this));
        visualizerImage = (ImageView) findViewById(R.id.visualizer_image);
        // Created here, before any PlaybackFragment reads it in onCreateView.
        visualizerCallback = new VisualizerUpdater(this);

        emptyView = findViewById(R.id.empty);
        listView = (ListView) findViewById(R.id.playlist_list);
        adapter = new PlaylistAdapter();
        listView.setAdapter(adapter);
        // The empty view shows while there are no playlists.
        listView.setEmptyView(emptyView);
        // A home row tap sets the same selectedPlaylist index as the playlists screen does, then
        // opens the playlist view.
        listView.setOnItemClickListener((parent, v, i, id) -> {
            selectedPlaylist = i;
            openFragment("playlist");
        });

        AdView banner = new AdView(this, "PLACEMENT_ID_BANNER");
        banner.setAdListener(new BannerAdListener(this));
        ((ViewGroup) findViewById(R.id.banner_container)).addView(banner);
        banner.loadAd();

        // Storage and phone state are requested together, but only when storage is not yet
        // granted.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 1);
        serviceConnection = new PlayerServiceConnection(this);
        // BIND_AUTO_CREATE creates the service if needed, and the connection object receives it.
        bindService(new Intent(this, player_MediaPlayerService.class), serviceConnection, BIND_AUTO_CREATE);
        callStateListener = new CallStateListener(this);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Custom actions for the notification's play/pause, next and previous buttons.
        IntentFilter actions = new IntentFilter("braberex.DJMUsicPlayer.ACTION_PLAY_PAUSE");
        actions.addAction("braberex.DJMUsicPlayer.ACTION_NEXT");
        actions.addAction("braberex.DJMUsicPlayer.ACTION_PREV");
        registerReceiver(audioReceiver = new player_AudioPlayerBroadcastReceiver(), actions);
        // Headset plug and media-button intents go to their own receiver.
        IntentFilter buttons = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        buttons.addAction(Intent.ACTION_MEDIA_BUTTON);
        registerReceiver(mediaButtonReceiver = new MediaButtonReceiver(), buttons);
    }

    @Override
    protected void onDestroy() {
        // Cancels the visualizer timer so it stops firing once the activity is gone; each
        // registration from onCreate is then undone.
        if (playbackFragment != null && playbackFragment.visualizerTimer != null) playbackFragment.visualizerTimer.cancel();
        unregisterReceiver(audioReceiver);
        unregisterReceiver(mediaButtonReceiver);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        // Unbinds only when the service is marked as bound.
        if (serviceBound) unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * The home's list of playlists, by name.
     */
    class PlaylistAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the static list live, so notifyDataSetChanged is enough after playlists
            // change. Item ids are the positions.
            return playlists.getItems().size();
        }

        @Override
        public Object getItem(int i) {
            return playlists.getItems().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // Reuses the row view when the list passes one back.
            TextView row = (TextView) (view != null ? view : getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
            row.setText(playlists.getItems().get(i).getText());
            return row;
        }
    }

    /**
     * Opens a screen by its tag over the home, on the back stack.
     */
    public void openFragment(String tag) {
        Fragment fragment;
        switch (tag) {
            case "allFolders":
            case "playerAllPlaylists":
                // One fragment class serves both tags; it reads the tag to choose between folders
                // and playlists.
                fragment = new PlaylistsFragment();
                break;
            case "about":
                fragment = new AboutFragment();
                break;
            default:
                // Every other tag, such as player_local, folder, favourite, recent or playlist,
                // opens a track list that switches on the same tag.
                fragment = new PlaylistFragment();
        }
        // add, not replace, keeps the home and earlier screens underneath. The tag names both the
        // fragment and its back-stack entry, which finishPlayback pops by name for playback.
        fragments.beginTransaction().add(R.id.fragment_container, fragment, tag).addToBackStack(tag).commit();
    }

    /**
     * Makes the given tracks the queue and plays them from index i on the playback screen.
     */
    public void playFrom(List<TrackEntry> tracks, int i) {
        // The queue list keeps its identity and receives the same entries in the same order.
        queue.getItems().clear();
        queue.getItems().addAll(tracks);
        // Set before the fragment is added, because its onCreateView starts play(position).
        PlaybackFragment.position = i;
        // One playback screen is reused for the whole activity. getPlayback returns null until the
        // first playFrom.
        if (playbackFragment == null) playbackFragment = new PlaybackFragment();
        // When the screen is already showing, play switches tracks directly; otherwise adding it
        // starts playback through onCreateView.
        if (playbackFragment.isAdded()) playbackFragment.play(i);
        else fragments.beginTransaction().add(R.id.fragment_container, playbackFragment, "playback").addToBackStack("playback").commit();
    }

    AlertDialog dialog(View view) {
        return new AlertDialog.Builder(this).setView(view).create();
    }

    public void showAddToPlaylistDialog(TrackEntry track) {
        View view = getLayoutInflater().inflate(R.layout.dialog_add_to_playlist, null);
        AlertDialog dialog = dialog(view);
        ListView list = (ListView) view.findViewById(R.id.dialog_list);
        // A fresh adapter over the same static playlists lists the choices.
        list.setAdapter(new PlaylistAdapter());
        list.setOnItemClickListener(new AddToPlaylistItemClickListener(this, track, dialog));
        view.findViewById(R.id.save).setOnClickListener(new NewPlaylistFromTrackListener(this, (EditText) view.findViewById(R.id.playlist_name), track, dialog));
        dialog.show();
    }

    public void showRenameDialog(int i) {
        // Stored first because the rename listener is given no index, only this static selection.
        selectedPlaylist = i;
        View view = getLayoutInflater().inflate(R.layout.dialog_playlist_name, null);
        AlertDialog dialog = dialog(view);
        view.findViewById(R.id.save).setOnClickListener(new RenamePlaylistListener(this, (EditText) view.findViewById(R.id.playlist_name), dialog));
        dialog.show();
    }

    public void showSaveQueueDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_playlist_name, null);
        AlertDialog dialog = dialog(view);
        view.findViewById(R.id.save).setOnClickListener(new SaveQueueAsPlaylistListener(this, (EditText) view.findViewById(R.id.playlist_name), dialog));
        dialog.show();
    }

    /**
     * Not set: a wheel of minutes and Set; set: the minutes left and Remove; expired while music
     * played: Dismiss.
     */
    void showSleepDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_sleep, null);
        AlertDialog dialog = dialog(view);
        TextView text = (TextView) view.findViewById(R.id.sleep_text);
        Button button = (Button) view.findViewById(R.id.sleep_button);
        // Expired wins over set, so the dialog offers Dismiss even if sleepTimerSet is still true.
        if (sleepTimerExpired) {
            text.setText("Sleep timer expired");
            button.setText("Dismiss");
            button.setOnClickListener(new SleepTimerDismissListener(this, dialog));
        } else if (sleepTimerSet) {
            // Whole elapsed minutes are subtracted: 30 minutes set with 7.5 minutes elapsed gives
            // 450000 / 60000 = 7, so 23 minutes left. The result goes negative once more time has
            // passed than was set.
            long left = sleepMinutes - (System.currentTimeMillis() - sleepStartTime) / 60000;
            text.setText(left + " minutes left");
            button.setText("Remove");
            button.setOnClickListener(new SleepTimerRemoveListener(this, dialog));
        } else {
            List<String> minutes = new ArrayList<>();
            // 24 choices: 5, 10, ... 120.
            for (int m = 5; m <= 120; m += 5) minutes.add(String.valueOf(m));
            WheelView wheel = new WheelView(this);
            wheel.setItems(minutes);
            ((ViewGroup) view).addView(wheel, 1);
            text.setText("Sleep after (minutes)");
            button.setText("Set");
            button.setOnClickListener(new SleepTimerSetListener(this, wheel, dialog));
        }
        dialog.show();
    }

    /**
     * The playing entry of the queue, or null when nothing is loaded.
     */
    public TrackEntry getCurrentTrack() {
        // position only means something while a player exists, so a null player stands for nothing
        // loaded.
        return PlaybackFragment.mediaPlayer == null ? null : queue.getItems().get(PlaybackFragment.position);
    }

    @Override
    public PlaybackFragment getPlayback() {
        return playbackFragment;
    }

    /**
     * Stops and releases the player, cancels its notification and leaves the playback screen.
     */
    public void finishPlayback() {
        // The timer is cancelled and set to null so the next play creates a new one.
        if (playbackFragment != null && playbackFragment.visualizerTimer != null) {
            playbackFragment.visualizerTimer.cancel();
            playbackFragment.visualizerTimer = null;
        }
        if (PlaybackFragment.visualizer != null) PlaybackFragment.visualizer.release();
        // The player is stopped, released and set to null, so the next play creates a new
        // MediaPlayer and null checks elsewhere see it gone.
        if (PlaybackFragment.mediaPlayer != null) {
            PlaybackFragment.mediaPlayer.stop();
            PlaybackFragment.mediaPlayer.release();
            PlaybackFragment.mediaPlayer = null;
        }
        playing = false;
        // Notification id 1 is cancelled, and the manager is also stored in the static field.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
        // Pops the playback entry and anything added above it.
        fragments.popBackStack("playback", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * 2 skips to the next track, 3 to the previous one, 6 refreshes the notification.
     */
    @Override
    public void sendAction(int code) {
        // Commands that arrive before the first playFrom are ignored.
        if (playbackFragment == null) return;
        // Codes 2 and 3 go to skipTrack, and 6 redraws the notification; any other code does
        // nothing.
        if (code == 2 || code == 3) playbackFragment.skipTrack(code);
        else if (code == 6 && playbackFragment.playbackListener != null)
            playbackFragment.playbackListener.updatePlaybackNotification();
    }

    @Override
    public void togglePlayback() {
        if (playbackFragment != null) playbackFragment.togglePlayback();
    }

    @Override
    public void onHeadsetUnplugged() {
        // Only pauses: togglePlayback is called only while playing, so unplugging never starts
        // music.
        if (PlaybackFragment.mediaPlayer != null && PlaybackFragment.mediaPlayer.isPlaying()) togglePlayback();
    }

    @Override
    public void skipToNext() {
        sendAction(2);
    }

    @Override
    public void skipToPrevious() {
        sendAction(3);
    }

    @Override
    public void togglePlayPause() {
        togglePlayback();
    }
}
