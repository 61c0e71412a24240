/*
 * Formats a byte count as B, KB, MB or GB, stepping by 1024, with at most two decimals.
 */
package app.cache;

import java.text.DecimalFormat;

public class FileSizeFormatter {

    public static String formatSize(long size) {
        // The pattern #.## drops trailing zeros: 1536 gives 1.5KB and 2048 gives 2KB.
        DecimalFormat format = new DecimalFormat("#.##");

        if (size < 1024L) {

            return size + "B";
        } else if (size < 1024L * 1024L) {

            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024L * 1024L) {

            return format.format(size / 1024.0 / 1024.0) + "MB";
        } else {

            return format.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
        }


    }
}
