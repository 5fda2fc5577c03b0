package cn.zenvazo.voicechanger.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * A ContentRequestBean that also carries the package name outside the (possibly encrypted)
 * content.
 */
public class NewContentRequestBean extends ContentRequestBean {

    /**
     * Kept outside the content so the package name stays readable even when the content is
     * encrypted.
     */
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
