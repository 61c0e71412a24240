package app.player.source;

import java.util.List;

/**
 * A video to play, given as its play URLs (one per definition); VideoSourceListener is told which
 * one is chosen.
 */
public class VideoSource {

    public final List<String> urls;

    public VideoSource(List<String> urls) {
        this.urls = urls;
    }
}
