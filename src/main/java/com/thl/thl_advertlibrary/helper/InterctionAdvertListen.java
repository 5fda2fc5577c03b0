/*
 * Callback pair that is notified when an interaction advert is shown or cancelled.
 */
package com.thl.thl_advertlibrary.helper;

public interface InterctionAdvertListen {
    void onShow();
    void onCancel();
}
