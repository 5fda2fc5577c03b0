/*
 * Carries one audio subcategory: names, picture, authority text, use status, id, sort value,
 * original and discounted prices and an audio source count. Values pass through getters and
 * setters unchanged, and nothing here relates the discounted price to the original one. Unlike
 * several sibling beans, it builds toString by hand rather than through fastjson.
 */
package cn.zenvazo.voicechanger.bean.response;

public class SubSortInfoVo {

    private String audioTypeName;
    private String packageName;
    private String audioTypePic;
    private String audioTypeAuthority;
    private String useStatus;
    private long id;
    /**
     * Both prices are doubles, so an amount like 0.1 is held as the nearest binary value rather
     * than exactly.
     */
    private double disPrice;
    private String packageNameStr;
    private long sortValue;
    private double orgPrice;
    /**
     * An int, unlike the long id and sort value.
     */
    private int audioSourceCount;

    /**
     * Lists all eleven fields in declaration order and quotes the string ones, so a null name
     * prints as audioTypeName='null' and a new bean shows id=0, disPrice=0.0 and
     * audioSourceCount=0.
     */
    @Override
    public String toString() {
        return "SubSortInfoVo{" +
                "audioTypeName='" + audioTypeName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", audioTypePic='" + audioTypePic + '\'' +
                ", audioTypeAuthority='" + audioTypeAuthority + '\'' +
                ", useStatus='" + useStatus + '\'' +
                ", id=" + id +
                ", disPrice=" + disPrice +
                ", packageNameStr='" + packageNameStr + '\'' +
                ", sortValue=" + sortValue +
                ", orgPrice=" + orgPrice +
                ", audioSourceCount=" + audioSourceCount +
                '}';
    }

    public int getAudioSourceCount() {
        return audioSourceCount;
    }

    public void setAudioSourceCount(int audioSourceCount) {
        this.audioSourceCount = audioSourceCount;
    }

    public String getAudioTypeName() {
        return audioTypeName;
    }

    public void setAudioTypeName(String audioTypeName) {
        this.audioTypeName = audioTypeName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAudioTypePic() {
        return audioTypePic;
    }

    public void setAudioTypePic(String audioTypePic) {
        this.audioTypePic = audioTypePic;
    }

    public String getAudioTypeAuthority() {
        return audioTypeAuthority;
    }

    public void setAudioTypeAuthority(String audioTypeAuthority) {
        this.audioTypeAuthority = audioTypeAuthority;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getDisPrice() {
        return disPrice;
    }

    public void setDisPrice(double disPrice) {
        this.disPrice = disPrice;
    }

    public String getPackageNameStr() {
        return packageNameStr;
    }

    public void setPackageNameStr(String packageNameStr) {
        this.packageNameStr = packageNameStr;
    }

    public long getSortValue() {
        return sortValue;
    }

    public void setSortValue(long sortValue) {
        this.sortValue = sortValue;
    }

    public double getOrgPrice() {
        return orgPrice;
    }

    public void setOrgPrice(double orgPrice) {
        this.orgPrice = orgPrice;
    }

}
