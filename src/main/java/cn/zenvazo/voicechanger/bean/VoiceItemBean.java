/*
 * Holds one entry of a voice list: display name, title text, url, type, version, two counts and
 * three flags, and prints itself as JSON through fastjson. Strings start empty and numbers at
 * zero, so a freshly built bean serializes without nulls until a setter passes one.
 */
package cn.zenvazo.voicechanger.bean;

import com.alibaba.fastjson.JSONObject;

public class VoiceItemBean {

    /**
     * Read through isCollect(); it, the title flag and the open flag all start false.
     */
    private boolean isCollect = false;
    private boolean isTitle = false;
    private String name = "";
    private boolean open = false;
    private String titleName = "";
    private String url = "";
    private int type = 0;
    private int version = 0;
    /**
     * Both counts have no initializer, so they start at zero like type and version.
     */
    private int totalCount;
    private int collectCount;

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public String getName() {
        return name;
    }


    public String getTitleName() {
        return titleName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * Keys come from the getters, so a new bean renders empty strings, false flags and zero
     * numbers.
     */
    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
