package app.media.player;

/**
 * The app-wide sound setting of the video players: whether videos play muted. Every player reads
 * and writes the same setting.
 */
public class SoundManager {

    private static final SoundManager INSTANCE = new SoundManager();

    private boolean needMute;

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }
}
