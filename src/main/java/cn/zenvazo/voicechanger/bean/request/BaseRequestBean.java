/*
 * Carries the device and app fields shared by the request bodies, with a getter and setter for
 * each. toString serializes the bean with fastjson through its getters, so subclasses that
 * override toString the same way emit their own fields alongside these.
 */
package cn.zenvazo.voicechanger.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * Device and app fields sent with every request; MyUtils.setDeviceInfoToBaseRequestBean fills them.
 */
public class BaseRequestBean {

    private String channel;
    private String deviceId;
    /**
     * A primitive int, so it is sent as 0 until set.
     */
    private int deviceType;
    private String packageName;
    private String version;
    /**
     * Sent as an int flag rather than a boolean; it is 0 until set.
     */
    private int withoutToken;
    private String token;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getWithoutToken() {
        return withoutToken;
    }

    public void setWithoutToken(int withoutToken) {
        this.withoutToken = withoutToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // fastjson reads the runtime object, so the JSON also holds the fields of whatever
        // subclass this is.
        return JSONObject.toJSON(this).toString();
    }
}
