/*
 * Reads JSON style configs packaged in the app's assets and returns them as strings.
 */
package app.util.assets;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.AppContext;

public class StyleLoader {
    /**
     * 读取样式资源文件
     */
    public static String loadStyleConfig(String styleName) {
        // For example, "settings" resolves to StyleConfig/settings.json.
        String assetPath = "StyleConfig/" + styleName + ".json";
        return StyleLoader.readAsset(assetPath);
    }

    public static String readAsset(String assetPath) {
        InputStream is = null;
        try {
            is = AppContext.getContext().getAssets().open(assetPath);
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            // Copies the asset in 1024-byte chunks until read returns -1, then decodes the bytes
            // with the platform default charset. An IOException, including one for a missing
            // asset, is printed and yields null, and an opened stream is always closed.
            while ((length = is.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }

            byte ret[] = result.toByteArray();
            return new String(ret);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
