package braberex.DJMUsicPlayer.imageloader;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import braberex.DJMUsicPlayer.R;

/**
 * Runs on the UI thread and applies a loaded bitmap unless the view has been rebound meanwhile.
 */
class PhotoDisplayer implements Runnable {
    final ImageLoader.PhotosLoader loader;
    final Bitmap bitmap;

    PhotoDisplayer(ImageLoader.PhotosLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    public void run() {
        if (this.loader.imageLoader.isViewReused(this.loader.photoToLoad)) {
            return;
        }
        if (this.bitmap != null) {
            // Undoes what a failed load left on a reused view.
            this.loader.photoToLoad.imageView.setImageTintList(null);
            this.loader.photoToLoad.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.loader.photoToLoad.imageView.setImageBitmap(this.bitmap);
        } else if (this.loader.imageLoader.displayMode.equals("none")) {
            this.loader.photoToLoad.imageView.setImageResource(this.loader.imageLoader.placeholderRes);
        } else {
            // Fallback: record icon tinted with a random color
            int r = this.loader.imageLoader.random.nextInt(210) + 45;
            int g = this.loader.imageLoader.random.nextInt(210) + 45;
            int b = this.loader.imageLoader.random.nextInt(210) + 45;
            this.loader.photoToLoad.imageView.setImageResource(R.drawable.player_ic_record_3);
            // Scale type and tint stay on the view until a later bitmap is set on it.
            this.loader.photoToLoad.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.loader.photoToLoad.imageView.setImageTintList(ColorStateList.valueOf(Color.rgb(r, g, b)));
        }
    }
}
