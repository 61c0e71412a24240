package app.cache;

import java.io.Serializable;

/**
 * A chat member as kept in the local caches: id, name and nickname (a robot's nick holds its
 * avatar address).
 */
public class CachedMember implements Serializable {

    public enum RobotType {
        ROBOT
    }

    public String id;
    public String name;
    public String nick;
    /** RobotType.ROBOT's name for a group robot. */
    public String remark;

    public CachedMember(String id, String name, String nick) {
        this.id = id;
        this.name = name;
        this.nick = nick;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }
}
