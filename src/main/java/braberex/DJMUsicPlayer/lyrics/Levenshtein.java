/*
 * Computes the edit distance between two strings, ignoring case, where each insertion, deletion or
 * substitution costs 1. It keeps a single row of destination length plus one and rewrites it once
 * per source character. For example, "ab" against "B" gives 1.
 */
package braberex.DJMUsicPlayer.lyrics;

import java.util.Locale;

public class Levenshtein {

	/**
	 * Calculate Levenshtein distance between two Strings
	 *
     * @param source source String
     * @param destination destination String.
     * @return The distance.
	 */
    public static int distance(String source, String destination) {
        // Lowercasing with Locale.US makes "A" and "a" match whatever the device locale is.
        String src = source.toLowerCase(Locale.US);
        String dst = destination.toLowerCase(Locale.US);
        int i_src_length = src.length();
        int i_dst_length = dst.length();
        int i_i;
        int i_j;

        int dist[] = new int[i_dst_length + 1];

        for (i_i = 0; i_i < dist.length; i_i++)
        	dist[i_i] = i_i;

        for (i_i = 1; i_i <= i_src_length; i_i++) {
            char c_src = src.charAt(i_i - 1);

            // l_temp keeps the previous row's value for the diagonal cell before dist[0] is
            // overwritten with this row's start.
            int l_temp = dist[0];
            dist[0] = i_i;

            for (i_j = 1; i_j <= i_dst_length; i_j++) {
                char c_dst = dst.charAt(i_j - 1);
                int l_x = dist[i_j] + 1;
                int l_y = dist[i_j - 1] + 1;
                int l_z = l_temp + (c_src == c_dst ? 0 : 1);
                // The old dist[i_j] is saved first, because the next column needs it as its
                // diagonal value.
                l_temp = dist[i_j];
                dist[i_j] = Math.min(l_x, Math.min(l_y, l_z));
            }
        }

        return dist[i_dst_length];
    }
    
}
