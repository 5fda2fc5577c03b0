/*
 * Holds profile fields that a parser reads from the QQ user-info JSON by name. toString puts the
 * values into JSON-like text as they are, so a null prints as null inside quotes.
 */
package apache.rio.kluas_third.qq.bean;

/**
 * The QQ profile: nickname and picture address (figureurl).
 */
public class QQUserInfo {
    private String nickname;
    private String figureurl;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl() {
        return figureurl;
    }

    @Override
    public String toString() {
        return "{" +
                "\"nickname\":\"" + nickname + "\"" +
                ",\"figureurl\":\"" + figureurl + "\"" +
                '}';
    }
}
