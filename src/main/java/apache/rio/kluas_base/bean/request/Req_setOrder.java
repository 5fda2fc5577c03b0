/*
 * Order request linking a photo and a config id with a fair level. Every value, ids included, is
 * kept as a String, and the setters return this for chaining.
 */
package apache.rio.kluas_base.bean.request;

public class Req_setOrder {
    String photo;   //图片id
    String config_id;   //规格id
    /**
     * Stored as a String here, whereas Req_testPhoto keeps its fair_level as an int.
     */
    String fair_level;   //美白等级值

    public String getPhoto() {
        return photo;
    }

    public Req_setOrder setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public String getConfig_id() {
        return config_id;
    }

    public Req_setOrder setConfig_id(String config_id) {
        this.config_id = config_id;
        return this;
    }

    public String getFair_level() {
        return fair_level;
    }

    public Req_setOrder setFair_level(String fair_level) {
        this.fair_level = fair_level;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "\"photo\":\"" + photo + "\"" +
                ",\"config_id\":\"" + config_id + "\"" +
                ",\"fair_level\":\"" + fair_level + "\"" +
                '}';
    }
}
