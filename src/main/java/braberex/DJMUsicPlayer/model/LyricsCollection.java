/*
 * Collects lyrics search results in the order they are added; getItems returns the same list that
 * add appends to.
 */
package braberex.DJMUsicPlayer.model;

import java.util.ArrayList;
import java.util.List;

public class LyricsCollection {

    private List<LyricsSearchResult> lyrics;

    public LyricsCollection () {
        lyrics = new ArrayList<LyricsSearchResult>();
    }

    public List<LyricsSearchResult> getItems() {
        return this.lyrics;
    }

    public void add(LyricsSearchResult lyrics) {
        this.lyrics.add(lyrics);
    }
}
