/*
 * Adds the feedback text and a contact field to the user request fields; toString serializes
 * everything together into one JSON object.
 */
package cn.zenvazo.voicechanger.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * Feedback message with the contact the user typed.
 */
public class SuggestRequestBean extends UserRequestBean {

    private String message;
    /**
     * Holds whatever contact the user typed; nothing here checks its format.
     */
    private String mobile;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
