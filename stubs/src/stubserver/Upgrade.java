/*
 * The stand-in backend's release desk: the app's latest release as the server offers it (version,
 * how it is to be taken: ITERATIVE_UPDATE, FORCED_UPDATE or HOT_UPDATE, title, notes, publish time,
 * the hot patch's timestamp and the package file). It answers the client's version query
 * (/client/service.json), which the upgrade host's stand-in asks too, and serves the package
 * (/upgrade/<name>). It starts at the app's own version, so that nothing newer is offered.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Upgrade {
    String version = "1.0";
    String updateType = "ITERATIVE_UPDATE";
    String title = "";
    String notes = "";
    long publishTime = System.currentTimeMillis();
    String timestamp = String.valueOf(publishTime);
    byte[] apk = new byte[0];

    /** Offers a new release from now on, with a package of the given size in bytes. */
    public synchronized void publish(String version, String updateType, String title, String notes, int size) {
        this.version = version;
        this.updateType = updateType;
        this.title = title;
        this.notes = notes;
        publishTime = System.currentTimeMillis();
        timestamp = String.valueOf(publishTime);
        byte[] line = ("jalratec " + version + "\n").getBytes(StandardCharsets.UTF_8);
        apk = new byte[size];
        for (int i = 0; i < size; i++) {
            apk[i] = line[i % line.length];
        }
    }

    public synchronized byte[] file(String name) {
        return name.equals(packageName()) ? apk : null;
    }

    synchronized JsonObject clientService(String baseUrl) {
        JsonObject update = new JsonObject();
        update.addProperty("clientVersion", version);
        JsonObject type = new JsonObject();
        type.addProperty("name", updateType);
        update.add("updateType", type);
        update.addProperty("timestamp", timestamp);
        update.addProperty("title", title);
        update.addProperty("newFeature", notes);
        update.addProperty("fileSize", apk.length);
        update.addProperty("publishTime", publishTime);
        update.addProperty("apkUrl", baseUrl + "upgrade/" + packageName());
        JsonObject answer = new JsonObject();
        answer.add("clientUpdate", update);
        return answer;
    }

    private String packageName() {
        return "jalratec-" + version + ".apk";
    }
}
