package cn.zenvazo.voicechanger.bean.response;

/**
 * Share text of the app: title, description, icon and the page to open.
 */
public class ConfigShareVo {

    private String url;
    private String title;
    private String description;
    private String icon;

    /**
     * Only url has a setter. The other fields stay as the reply gave them.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
