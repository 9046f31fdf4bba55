/*
 * Plays entries of the shared queue on one MediaPlayer held in static fields, and keeps this
 * screen, the home activity and the media service in step with it. onCreateView wires the buttons
 * and starts play at the static position, which the home sets before adding this fragment. play
 * records the entry and prepares the player synchronously; it then updates the recent list and the
 * labels, starts a lyrics fetch that answers through onLyricsFetched, and starts the visualizer
 * timer once. At the end of a track, playback moves to the next entry, stops at the end of the
 * queue, or finishes the home activity when the sleep timer has expired. skipTrack and
 * togglePlayback are also called by the home activity.
 */
package braberex.DJMUsicPlayer.fragments.playback;

import android.app.Activity;
import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import braberex.DJMUsicPlayer.R;
import braberex.DJMUsicPlayer.imageloader.ImageLoader;
import braberex.DJMUsicPlayer.lyrics.LyricsFetcher;
import braberex.DJMUsicPlayer.model.Song;
import braberex.DJMUsicPlayer.model.TrackEntry;
import braberex.DJMUsicPlayer.model.TrackMetadata;
import braberex.DJMUsicPlayer.player_activities.player_HomeActivity;
import braberex.DJMUsicPlayer.player_visualizers.player_VisualizerView;
import braberex.DJMUsicPlayer.providers.LyricsResult;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The playback screen: plays the queue from a position, shows the track, its artwork, lyrics and
 * visualizer, and keeps the media service told.
 */
public class PlaybackFragment extends Fragment implements LyricsResult.LyricsListener, MediaPlayer.OnCompletionListener {
    /**
     * Created lazily in play, then released and set to null by the home's finishPlayback. That is
     * why togglePlayback, Transport and the visualizer timer check it for null.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * The visualizer view of the latest screen. The timer draws into it and finishPlayback
     * releases it.
     */
    public static player_VisualizerView visualizer;
    /** true: a local Song plays; false: a streamed TrackMetadata */
    public static boolean songMode;
    /**
     * play fills currentSong and currentTrack from the queue entry, and songMode says which one
     * applies.
     */
    public static Song currentSong;
    public static TrackMetadata currentTrack;
    /**
     * Set in onCreateView. play, togglePlayback and onCompletion cast it to the home activity, so
     * play must not run before onCreateView.
     */
    public static Activity currentActivity;
    /** index of the playing entry in the home's queue */
    public static int position;

    public TextView titleView;
    public ImageView artworkView;
    public final Transport transport = new Transport();
    /** set when a track starts, so that one play command does not pause it */
    public boolean ignorePause;
    /**
     * Set from outside this class. When present, it is told to redraw the playback notification
     * after each play, each button toggle and the end of the queue.
     */
    public PlaybackListener playbackListener;
    /** draws a visualizer frame every 100 ms while this screen lives */
    public Timer visualizerTimer;

    TextView artistView, lyricsView;
    Button playButton, favouriteButton;
    ImageLoader imageLoader;

    public interface PlaybackListener {
        void updatePlaybackNotification();
    }

    /**
     * Seeks by 10 000 ms, clamped to the track. At 95 s of a 100 s track, fastForward goes to
     * min(105000, 100000) = 100000. At 4 s, rewind goes to max(-6000, 0) = 0.
     */
    public class Transport {
        public void fastForward() {
            if (mediaPlayer != null) mediaPlayer.seekTo(Math.min(mediaPlayer.getCurrentPosition() + 10000, mediaPlayer.getDuration()));
        }

        public void rewind() {
            if (mediaPlayer != null) mediaPlayer.seekTo(Math.max(mediaPlayer.getCurrentPosition() - 10000, 0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playback, container, false);
        // Stored before play(position) below, which casts it to the home activity.
        currentActivity = getActivity();
        final player_HomeActivity home = (player_HomeActivity) getActivity();
        imageLoader = new ImageLoader(home);
        titleView = (TextView) view.findViewById(R.id.title);
        artistView = (TextView) view.findViewById(R.id.artist);
        artworkView = (ImageView) view.findViewById(R.id.artwork);
        lyricsView = (TextView) view.findViewById(R.id.lyrics);
        visualizer = (player_VisualizerView) view.findViewById(R.id.visualizer);
        // The home's callback is handed to the view; its run updates the home's now-playing tile.
        visualizer.setCallback(home.visualizerCallback);
        playButton = (Button) view.findViewById(R.id.play);
        favouriteButton = (Button) view.findViewById(R.id.favourite);
        // A button tap toggles and then refreshes the notification; togglePlayback alone does not
        // do the refresh.
        playButton.setOnClickListener(v -> {
            togglePlayback();
            if (playbackListener != null) playbackListener.updatePlaybackNotification();
        });
        // Codes 2 and 3 are skipTrack's next and previous.
        view.findViewById(R.id.next).setOnClickListener(v -> skipTrack(2));
        view.findViewById(R.id.prev).setOnClickListener(v -> skipTrack(3));
        view.findViewById(R.id.forward).setOnClickListener(v -> transport.fastForward());
        view.findViewById(R.id.rewind).setOnClickListener(v -> transport.rewind());
        favouriteButton.setOnClickListener(v -> toggleFavourite());
        view.findViewById(R.id.save_queue).setOnClickListener(v -> home.showSaveQueueDialog());
        // Starts the entry the home stored in position. The views above must exist first because
        // play writes to them.
        play(position);
        return view;
    }

    /**
     * Plays the queue entry at index i: a local song by its path, a streamed track by its URL.
     */
    public void play(int i) {
        player_HomeActivity home = (player_HomeActivity) currentActivity;
        TrackEntry entry = player_HomeActivity.queue.getItems().get(i);
        // The static position is updated before anything can fail, so skip and completion step
        // from this entry.
        position = i;
        // isSelected() true means a local song, false a streamed track. Title and artist come from
        // whichever applies; streams get an empty artist.
        songMode = entry.isSelected();
        currentSong = entry.getSong();
        currentTrack = entry.getMetadata();
        String title = songMode ? currentSong.getTitle() : currentTrack.getTitle();
        String artist = songMode ? currentSong.getArtist() : "";
        // One player is reused across tracks, and the completion listener is attached only when
        // the player is created.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        }
        // reset() returns the reused player to the idle state so a new source can be set, and
        // prepare() blocks until the file or stream is ready. Any exception is printed and
        // swallowed; the player then reports not playing, so the home's state and the Play label
        // show it stopped.
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(songMode ? currentSong.getPath() : currentTrack.getStreamUrl());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Marks the start of a track for the pause check the field describes; togglePlayback
        // clears it.
        ignorePause = true;
        // Clears a pending close so a later completion is handled normally.
        player_HomeActivity.closing = false;
        home.setPlaying(mediaPlayer.isPlaying());
        List<TrackEntry> recent = player_HomeActivity.recent.getTracks();
        // Moves the entry to the front of the recent list. An earlier copy, matched by path or
        // stream id, is removed first, so play adds no duplicate.
        int old = indexOf(recent, entry);
        if (old >= 0) recent.remove(old);
        recent.add(0, entry);

        titleView.setText(title);
        artistView.setText(artist);
        playButton.setText(mediaPlayer.isPlaying() ? "Pause" : "Play");
        // The label reflects favourite membership matched the same way, not by object identity.
        favouriteButton.setText(indexOf(player_HomeActivity.favourites.getTracks(), entry) >= 0 ? "Unfavourite" : "Favourite");
        // Local songs pass their file path to the image loader; streams pass their artwork URL.
        imageLoader.displayImage(songMode ? currentSong.getPath() : currentTrack.getArtworkUrl(), artworkView);
        lyricsView.setText("Searching lyrics...");
        // The fetch is started here and reports back through onLyricsFetched.
        new LyricsFetcher(this, false, artist, title).start();

        // Created once per fragment, or again after finishPlayback cancels it and sets it to null.
        // It fires every 100 ms on the Timer's own thread.
        if (visualizerTimer == null) {
            visualizerTimer = new Timer();
            visualizerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Reads the static into a local so the null check and the calls use the same
                    // object, even if finishPlayback sets the field to null meanwhile.
                    MediaPlayer player = mediaPlayer;
                    if (player != null && visualizer != null && player.isPlaying()) visualizer.drawFrame(player);
                }
            }, 0, 100);
        }
        // When the service is bound, it is given the home activity, from which it reaches this
        // screen through getPlayback.
        if (home.serviceBound) home.playerService.attachPlayer(home);
        if (playbackListener != null) playbackListener.updatePlaybackNotification();
    }

    public void togglePlayback() {
        // There is nothing to toggle before the first play or after finishPlayback.
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) mediaPlayer.pause();
        else mediaPlayer.start();
        ignorePause = false;
        ((player_HomeActivity) currentActivity).setPlaying(mediaPlayer.isPlaying());
        playButton.setText(mediaPlayer.isPlaying() ? "Pause" : "Play");
    }

    /**
     * 2 plays the next entry of the queue, 3 the previous one; nothing happens past either end.
     */
    public void skipTrack(int code) {
        // Only 2 means next; any other code steps back. With 5 queue entries at position 4, next
        // is 5 and nothing plays. At position 0, previous is -1 and nothing plays.
        int next = code == 2 ? position + 1 : position - 1;
        if (next >= 0 && next < player_HomeActivity.queue.getItems().size()) play(next);
    }

    void toggleFavourite() {
        List<TrackEntry> favourites = player_HomeActivity.favourites.getTracks();
        // Acts on the queue entry at the current position, which is the playing one.
        TrackEntry entry = player_HomeActivity.queue.getItems().get(position);
        int i = indexOf(favourites, entry);
        if (i >= 0) favourites.remove(i);
        else favourites.add(entry);
        // The label is chosen from the state before the change. Found (i >= 0) means the entry was
        // just removed, so the button offers Favourite again.
        favouriteButton.setText(i >= 0 ? "Favourite" : "Unfavourite");
    }

    /**
     * Finds a track by its song's path, or by its streamed id.
     */
    static int indexOf(List<TrackEntry> tracks, TrackEntry entry) {
        // Linear scan that returns the first match, or -1.
        for (int i = 0; i < tracks.size(); i++) {
            TrackEntry t = tracks.get(i);
            // Entries match only when both are local or both are streamed. Local entries then
            // compare song paths; streamed ones compare metadata ids.
            if (t.isSelected() == entry.isSelected() && (entry.isSelected()
                    ? t.getSong().getPath().equals(entry.getSong().getPath())
                    : t.getMetadata().getId().equals(entry.getMetadata().getId())))
                return i;
        }
        return -1;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player_HomeActivity home = (player_HomeActivity) currentActivity;
        // A completion that arrives while the player is being closed starts nothing.
        if (player_HomeActivity.closing) return;
        // An expired sleep timer ends everything at the end of a track. closing is set first so
        // that completions that follow start nothing; then the player is released and the home
        // finished.
        if (home.sleepTimerExpired) {
            player_HomeActivity.closing = true;
            home.finishPlayback();
            home.finish();
        } else if (position + 1 < player_HomeActivity.queue.getItems().size()) {
            play(position + 1);
        } else {
            home.setPlaying(false);
            playButton.setText("Play");
            if (playbackListener != null) playbackListener.updatePlaybackNotification();
        }
    }

    @Override
    public void onLyricsFetched(LyricsResult result) {
        // Status 1 shows the fetched text; any other status shows the not-found message.
        lyricsView.setText(result.getStatus() == 1 ? result.getText() : "No lyrics found");
    }
}
