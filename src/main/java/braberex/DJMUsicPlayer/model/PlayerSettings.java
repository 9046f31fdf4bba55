/*
 * Holds display settings: a color, enabled and highlighted flags, and a background opacity. They
 * start as ACCENT_COLOR, enabled, not highlighted, and an opacity of 0.4.
 */
package braberex.DJMUsicPlayer.model;

import android.graphics.Color;

/**
 * preference-related data
 */
public class PlayerSettings {

    /* default values */
    public static final int ACCENT_COLOR = Color.parseColor("#B24242");
    /**
     * These defaults are public and not final; the constructor reads DEFAULT_DISABLED for
     * highlighted but sets enabled from a literal true.
     */
    public static boolean DEFAULT_ENABLED = true;
    public static boolean DEFAULT_DISABLED = false;
    public static float DEFAULT_TIMEOUT = 60.0f;

    private int color;
    private boolean enabled;
    private boolean highlighted;
    private float opacity;

    public PlayerSettings() {
    	color = PlayerSettings.ACCENT_COLOR;
    	enabled = true;
    	highlighted = DEFAULT_DISABLED;
        opacity = 0.4f;
    }

    public float getOpacity() {
        return opacity;
    }

    /**
     * sets the background opacity,
     * @param opacity from 0 to 1
     */
    public void setOpacity(float opacity) {
        // Nothing checks the range, so values outside 0 to 1 are stored as given.
        this.opacity = opacity;
    }

    public void setColor(int color) {
        this.color = color;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getColor() {
        return color;
    }
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isEnabled() {
        return enabled;
    }
    public boolean isHighlighted() {
        return highlighted;
    }

}
