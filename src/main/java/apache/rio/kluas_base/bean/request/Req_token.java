/*
 * Carries user id, token, package name, version and channel as Strings, with setters that return
 * this for chaining. It implements Serializable, so it can go through Java object serialization.
 */
package apache.rio.kluas_base.bean.request;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape; adding or
 * renaming fields changes it and makes earlier serialized forms fail to load.
 */
public class Req_token implements Serializable {
    /**
     * user_id is a String here, although LoginBean keeps uid as a long, so a conversion is needed
     * when one is filled from the other.
     */
    String user_id;   //用户id
    String token;   //token
    String package_name;
    String version;
    String channel;

    public String getUser_id() {
        return user_id;
    }

    public Req_token setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public String getToken() {
        return token;
    }

    public Req_token setToken(String token) {
        this.token = token;
        return this;
    }

    public String getPackage_name() {
        return package_name;
    }

    public Req_token setPackage_name(String package_name) {
        this.package_name = package_name;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public Req_token setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public Req_token setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "\"user_id\":\"" + user_id + "\"" +
                ",\"token\":\"" + token + "\"" +
                ",\"package_name\":\"" + package_name + "\"" +
                ",\"version\":\"" + version + "\"" +
                ",\"channel\":\"" + channel + "\"" +
                '}';
    }
}
