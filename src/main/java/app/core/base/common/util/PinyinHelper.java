package app.core.base.common.util;

/**
 * Index letters for Chinese names: the first letter of the first character's pinyin (from the
 * pinyin4j tables), upper case; a Latin first letter stands for itself, anything else gives "#".
 */
public class PinyinHelper {
    private static final PinyinHelper instance = new PinyinHelper();

    public static PinyinHelper getInstance() {
        return instance;
    }

    public String getFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return "#";
        }
        char first = text.charAt(0);
        String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(first);
        if (readings != null && readings.length > 0) {
            first = readings[0].charAt(0);
        }
        first = Character.toUpperCase(first);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
