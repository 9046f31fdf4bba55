/*
 * Pairs a lyrics text with its tracks. The one-argument constructor starts an empty list for
 * addTrack. The two-argument constructor stores the given list itself, so addTrack appends to the
 * caller's list.
 */
package braberex.DJMUsicPlayer.model;

import java.util.ArrayList;
import java.util.List;

public class LyricsSearchResult {
    private String text;
    private List<TrackEntry> tracks;

    public LyricsSearchResult(String text){
        this.text = text;
        this.tracks = new ArrayList<TrackEntry>();
    }

    public LyricsSearchResult(List<TrackEntry> tracks, String text){
        this.tracks = tracks;
        this.text = text;
    }

    public String getText(){
        return text;
    }

    public void addTrack(TrackEntry track){
        this.tracks.add(track);
    }

    public void setText(String text){
        this.text = text;
    }

    public List<TrackEntry> getTracks(){
        return tracks;
    }
}
