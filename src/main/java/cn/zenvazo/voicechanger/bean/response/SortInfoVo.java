/*
 * Carries one sort entry: id, names, use status, sort value and creation and update times, all
 * exposed through plain getters and setters. The times and the use status are kept as strings
 * exactly as received, with no parsing or checks. It has no toString of its own, so printing it
 * gives Object's class-name-and-hash form rather than field values.
 */
package cn.zenvazo.voicechanger.bean.response;

public class SortInfoVo {

    private String packageName;
    private String audioTypeName;
    private String useStatus;
    private long id;
    private String crtTime;
    private String packageNameStr;
    /**
     * Kept as a long; nothing here orders entries by it.
     */
    private long sortValue;
    private String upTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAudioTypeName() {
        return audioTypeName;
    }

    public void setAudioTypeName(String audioTypeName) {
        this.audioTypeName = audioTypeName;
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

    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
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

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }
}
