package cn.zenvazo.voicechanger.bean.response;

/**
 * Video page switch: status 1 shows the page.
 */
public class VideoSwitchVo {

    /**
     * A missing status reads as 0, which is not the showing value 1.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
