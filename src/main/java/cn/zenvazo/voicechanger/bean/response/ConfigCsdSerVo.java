package cn.zenvazo.voicechanger.bean.response;

/**
 * Customer service contact; the app shows the QQ number.
 */
public class ConfigCsdSerVo {

    /**
     * Only a getter. JSON parsing fills the field, and it stays null when the reply lacks it.
     */
    private String qq;

    public String getQq() {
        return qq;
    }
}
