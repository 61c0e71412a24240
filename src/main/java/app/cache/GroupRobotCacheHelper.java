package app.cache;

import app.chat.model.contact.ContactBase;
import storage.KeyValueStore;

/** The group robots the chat has met, by id: the address of their picture and the name they show. */
public class GroupRobotCacheHelper {

    public String KEY_PREFIX = "GroupRobotCacheHelper";
    public static GroupRobotCacheHelper instance;

    public static GroupRobotCacheHelper getInstance() {
        if (instance == null) {
            instance = new GroupRobotCacheHelper();
        }
        return instance;
    }

    public void saveRobot(String id, String address, String alias) {
        ContactBase robot = new ContactBase();
        robot.id = id;
        robot.address = address;
        robot.alias = alias;
        KeyValueStore.put(KEY_PREFIX + id, robot);
    }

    public ContactBase getRobot(String id) {
        return KeyValueStore.get(KEY_PREFIX + id, ContactBase.class);
    }
}
