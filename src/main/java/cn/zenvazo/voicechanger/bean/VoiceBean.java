package cn.zenvazo.voicechanger.bean;

/**
 * A voice row: a built-in raw voice (rawName), a voice pack item from the server (serverId, url)
 * or a saved recording (path, changerType, time, seconds). Collected and recorded voices are
 * stored in the database under their sort through collectedSortBean_id.
 */
public class VoiceBean extends BaseLitePalSupport {

    /**
     * Assigned by LitePal when the row is saved. There is no setter.
     */
    private long id;
    /**
     * The voice pack item's id on the server, separate from the local row id. It stays 0 unless
     * set.
     */
    private long serverId;
    /**
     * Text fields start as "", so an unset field reads as a string rather than null until a setter
     * stores null.
     */
    private String name = "";
    private String rawName = "";
    private String url = "";
    private String path = "";
    private String changerType = "";
    private String time = "";
    private int seconds;
    private boolean collected;
    private long collectedSortBean_id;

    public long getId() {
        return id;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRawName() {
        return rawName;
    }

    public void setRawName(String rawName) {
        this.rawName = rawName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getChangerType() {
        return changerType;
    }

    public void setChangerType(String changerType) {
        this.changerType = changerType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /**
     * Set this to the owning sort's id before saving so the voice is stored under that sort.
     */
    public void setCollectedSortBean_id(long collectedSortBean_id) {
        this.collectedSortBean_id = collectedSortBean_id;
    }
}
