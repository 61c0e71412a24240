package app.share2;

/**
 * Shares one ShareConfig to one platform: dispatchShare picks the kind of share from what the
 * config holds, each other method sends one kind.
 */
public interface ShareHandler {
    void shareImageMedia();

    void shareTextAndImage();

    void shareMultiImages();

    void reset();

    void shareMiniProgram();

    void shareImage();

    void shareVideo();

    void shareImageWithThumb();

    void shareMusic();

    void shareWebLink();

    void shareTextOnly();

    void dispatchShare();
}
