package cn.zenvazo.voicechanger.listener;

/**
 * Called once recording or processing ends, with the duration and the full path of the resulting
 * file.
 */
public interface IAudioListener {

    /**
     * @param time 格式化后的时间
     * @param path 完整文件路径
     */
    void onFinish(float time, String path);

}
