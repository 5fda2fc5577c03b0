package cn.zenvazo.voicechanger.bean.response;

/**
 * One voice of a voice pack: id, name and the audio address.
 */
public class VoicePackagesVo {

    /**
     * Getters only. JSON parsing sets these fields, leaving null or 0 when a key is absent.
     */
    private long id;
    private String audioName;
    private String audioUrl;

    public long getId() {
        return id;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioUrl() {
        return audioUrl;
    }
}
