package cn.zenvazo.voicechanger.listener;

/**
 * Callback for a list item click. It passes the position together with the path bound to that
 * item.
 */
public interface IItemOnClickedListener {

    /**
     * item 点击回调事件
     *
     * @param mCurrentPosition 点击目标的位置
     * @param path             target
     */
    public void onClick(int mCurrentPosition, String path);
}
