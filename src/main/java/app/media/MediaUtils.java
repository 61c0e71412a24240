/*
 * Reads an audio source's length in milliseconds by preparing a throwaway MediaPlayer, and returns
 * 0 when the source cannot be read.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class MediaUtils {
    public static double getAudioDuration(Context ctx, Uri uri) {

        MediaPlayer mp = new MediaPlayer();

        try {
            mp.setDataSource(ctx, uri);
            mp.prepare();
            // getDuration gives milliseconds as an int, widened to double here.
            double duration = mp.getDuration();

            mp.release();

            return duration;

        } catch (IOException e) {
            e.printStackTrace();
            mp.release();
        }

        return 0;
    }
}
