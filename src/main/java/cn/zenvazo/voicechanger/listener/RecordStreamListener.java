/*
 * Callback fed byte slices through onRecording(data, offset, length), plus a data-less
 * finishRecord call.
 */
package cn.zenvazo.voicechanger.listener;

public interface RecordStreamListener {
    void onRecording(byte[] data, int offset, int length);

    void finishRecord();
}
