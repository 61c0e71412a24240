/*
 * Holds one piece of share content in one of five forms: text, bitmap, file, resource id or raw
 * bytes. Each constructor fills only its own field and leaves the others null or 0, so a reader
 * has to check which field is set.
 */
package app.share2;

import android.graphics.Bitmap;

import java.io.File;

public class ShareItem {
    public String text;
    public Bitmap bitmap;
    public File file;
    /**
     * A value of 0 means no resource, since every other constructor leaves it 0.
     */
    public int resId;
    public byte[] data;

    public ShareItem(File file) {
        this.file = file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public int getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public ShareItem(int resId) {
        this.resId = resId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ShareItem(String text) {
        this.text = text;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ShareItem(Bitmap bitmap){
        this.bitmap = bitmap;
    }

    /**
     * data has no getter or setter and is read through the public field.
     */
    public ShareItem(byte[] data) {
        this.data = data;
    }

}
