// Stand-in for the QQ SDK (not served by any registry here): the error a Tencent call reports.
package com.tencent.tauth;

/**
 * The QQ SDK's UiError also carries an errorDetail; this one has only code and message.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
