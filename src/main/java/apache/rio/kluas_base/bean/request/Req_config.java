/*
 * Request holder for a config entry with an id, a show name and a size; each setter returns this,
 * so a request can be built in one chained expression.
 */
package apache.rio.kluas_base.bean.request;

public class Req_config {
    private Integer config_id;
    private String show_name;
    private String size;

    public Integer getConfig_id() {
        return config_id;
    }

    public Req_config setConfig_id(Integer config_id) {
        this.config_id = config_id;
        return this;
    }

    public String getShow_name() {
        return show_name;
    }

    public Req_config setShow_name(String show_name) {
        this.show_name = show_name;
        return this;
    }

    public String getSize() {
        return size;
    }

    public Req_config setSize(String size) {
        this.size = size;
        return this;
    }

    /**
     * config_id is written without quotes, so a null id prints as bare null, while null strings
     * print as "null" inside quotes.
     */
    @Override
    public String toString() {
        return "{" +
                "\"config_id\":" + config_id +
                ",\"show_name\":\"" + show_name + "\"" +
                ",\"size\":\"" + size + "\"" +
                '}';
    }
}
