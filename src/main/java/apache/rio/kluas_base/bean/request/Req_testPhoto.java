/*
 * Parameter holder for a photo test request: a file string, width_px and height_px, a fair level,
 * seven int tolerance settings and a ratios string. Unlike the other request classes, its setters
 * return void, so values are set in separate statements. It has no toString override, so printing
 * it shows the default Object form.
 */
package apache.rio.kluas_base.bean.request;

public class Req_testPhoto {
    private String file;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * The int fields start at 0 when never set, so 0 cannot be told apart from an unset value.
     */
    private int width_px;
    private int height_px;
    private int fair_level;

    private int facepose; //人脸偏角允许程度
    private int eyegaze; //是否允许眼镜反光
    private int eyeskew; //双眼左右不平度允许程度
    private int shoulderskew; //肩膀左右不平度允许程度
    private int darkillum; //是否允许光照过暗
    private int unbalanceillum; //允许底纹不均匀程度
    private int bfsimilarity; //允许背景样片程度

    /**
     * Besides file, this is the only field that can be null; all the rest are ints.
     */
    private String ratios;


    public int getWidth_px() {
        return width_px;
    }

    public void setWidth_px(int width_px) {
        this.width_px = width_px;
    }

    public int getHeight_px() {
        return height_px;
    }

    public void setHeight_px(int height_px) {
        this.height_px = height_px;
    }

    public int getFair_level() {
        return fair_level;
    }

    public void setFair_level(int fair_level) {
        this.fair_level = fair_level;
    }

    public int getFacepose() {
        return facepose;
    }

    public void setFacepose(int facepose) {
        this.facepose = facepose;
    }

    public int getEyegaze() {
        return eyegaze;
    }

    public void setEyegaze(int eyegaze) {
        this.eyegaze = eyegaze;
    }

    public int getEyeskew() {
        return eyeskew;
    }

    public void setEyeskew(int eyeskew) {
        this.eyeskew = eyeskew;
    }

    public int getShoulderskew() {
        return shoulderskew;
    }

    public void setShoulderskew(int shoulderskew) {
        this.shoulderskew = shoulderskew;
    }

    public int getDarkillum() {
        return darkillum;
    }

    public void setDarkillum(int darkillum) {
        this.darkillum = darkillum;
    }

    public int getUnbalanceillum() {
        return unbalanceillum;
    }

    public void setUnbalanceillum(int unbalanceillum) {
        this.unbalanceillum = unbalanceillum;
    }

    public int getBfsimilarity() {
        return bfsimilarity;
    }

    public void setBfsimilarity(int bfsimilarity) {
        this.bfsimilarity = bfsimilarity;
    }

    public String getRatios() {
        return ratios;
    }

    public void setRatios(String ratios) {
        this.ratios = ratios;
    }
}
