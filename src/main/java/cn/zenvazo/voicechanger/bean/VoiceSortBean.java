/*
 * Pairs a sort name with an image url; both are set in the constructor and can be replaced later
 * through setters.
 */
package cn.zenvazo.voicechanger.bean;

public class VoiceSortBean {


    /**
     * Stores both arguments as given, null included.
     */
    public VoiceSortBean(String sortName, String imgUrl) {
        this.sortName = sortName;
        this.imgUrl = imgUrl;
    }

    private String sortName;
    private String imgUrl;

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
