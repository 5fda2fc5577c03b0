/*
 * Adds one int code to the base device fields; toString sends both as a single JSON object, with
 * no user id.
 */
package cn.zenvazo.voicechanger.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * Asks whether this package is under review.
 */
public class PackageStatusRequestBean extends BaseRequestBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
