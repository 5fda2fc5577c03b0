/*
 * A mutable holder for the text and target of a shared link, filled through setters or by a parser
 * that matches field names.
 */
package apache.rio.kluas_third.qq.bean;

/**
 * A link to share: title, description and url; isSwitch 1 turns sharing on.
 */
public class ShareBean {
    /**
     * According to the class comment, 1 turns sharing on; the field stays 0 until it is set.
     */
    private int isSwitch;
    private String title;
    private String description;
    private String url;

    public void setIsSwitch(int isSwitch) {
        this.isSwitch = isSwitch;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
