package cn.zenvazo.voicechanger.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * Asks whether the video page is switched on for a package.
 */
public class VideoSwitchRequestBean {

    /**
     * Does not extend BaseRequestBean, so only packageName is sent, without device fields or a
     * token.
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
