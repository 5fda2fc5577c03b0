/*
 * Adds an instruction type to the user request fields; toString sends it together with userId and
 * the BaseRequestBean fields as one JSON object.
 */
package cn.zenvazo.voicechanger.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * Asks for the instruction image of one instruction type.
 */
public class HelpRequestBean extends UserRequestBean {

    private String instructionType;

    public String getInstructionType() {
        return instructionType;
    }

    public void setInstructionType(String instructionType) {
        this.instructionType = instructionType;
    }

    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
