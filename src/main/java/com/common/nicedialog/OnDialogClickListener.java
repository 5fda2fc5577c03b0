/*
 * Callback the dialogs run with the clicked button view before dismissing.
 */
package com.common.nicedialog;

import android.view.View;

public interface OnDialogClickListener {
    void onClick(View view);
}
