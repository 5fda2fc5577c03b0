/*
 * Holds a thumbnail image, an original image and an id, built either empty or all at once, and
 * prints itself as JSON.
 */
package cn.zenvazo.voicechanger.bean.response;

import com.alibaba.fastjson.JSONObject;

public class HelpVo {
    private String thumbImg;
    private long id;
    private String orgImg;

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrgImg() {
        return orgImg;
    }

    public void setOrgImg(String orgImg) {
        this.orgImg = orgImg;
    }

    /**
     * Leaves both image strings null and the id zero until setters fill them.
     */
    public HelpVo() {

    }

    public HelpVo(String thumbImg,long id,String orgImg){
        this.thumbImg = thumbImg;
        this.id = id;
        this.orgImg = orgImg;
    }

    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
