package braberex.DJMUsicPlayer.lyrics;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

@SuppressWarnings("JavadocReference")
public class MediaStoreUpdater {
	
	/**
	 * Update a track's tags
	 * 
	 * @param title track title
	 * @param artist track artist
	 * @param album track album
	 * @param id track id
	 * @param context application context
	 */
    public static void updateTrackTags(String title, String artist, String album, long id, Context context) {
		
		// ContentResolver
		ContentResolver cr = context.getContentResolver();
		
		// URI
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		
		// ContentValue
		ContentValues cv = new ContentValues();
		
		// put tags to update them
		cv.put(AudioColumns.TITLE, title);
		cv.put(AudioColumns.ARTIST, artist);
		cv.put(AudioColumns.ALBUM, album);
		
		// update row
		cr.update(uri, cv, BaseColumns._ID + "=?", new String[] { String.valueOf(id) });
	}
}
