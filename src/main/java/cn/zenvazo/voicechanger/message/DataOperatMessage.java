package cn.zenvazo.voicechanger.message;

/**
 * EventBus message about recorded data: 2 a recording was added, 3 a save finished, 4 the user
 * (VIP state) was refreshed.
 */
public class DataOperatMessage {

    /**
     * Set only in the constructor and there is no setter, so a message keeps its type.
     */
    private int type;

    public DataOperatMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
