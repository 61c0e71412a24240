package app.share2;

/**
 * The kinds of content a platform takes: plain text, text with an image, a local or remote image,
 * several images, a web page, music, video, an emoji and a mini-program page.
 */
public enum ImageType {
    TEXT, TEXTANDIMAGE, IMAGELOCAL, IMAGEURL, MULIMAGE, WEB11, MUSIC11, VIDEO11, EMOJI, MINAPP
}
