/*
 * Request holder for a photo submission: a file string, a spec id and an app key, all Strings set
 * through setters that return this for chaining.
 */
package apache.rio.kluas_base.bean.request;

public class Req_photo {
    String file;   //原始图片
    String spec_id;   //照片配置id
    String app_key;   //appid信息

    public String getFile() {
        return file;
    }

    public Req_photo setFile(String file) {
        this.file = file;
        return this;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public Req_photo setSpec_id(String spec_id) {
        this.spec_id = spec_id;
        return this;
    }

    public String getApp_key() {
        return app_key;
    }

    public Req_photo setApp_key(String app_key) {
        this.app_key = app_key;
        return this;
    }

    /**
     * All three values are quoted, so unset fields print as "null" in quotes.
     */
    @Override
    public String toString() {
        return "{" +
                "\"file\":\"" + file + "\"" +
                ",\"spec_id\":\"" + spec_id + "\"" +
                ",\"app_key\":\"" + app_key + "\"" +
                '}';
    }
}
