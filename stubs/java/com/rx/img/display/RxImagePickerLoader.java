/*
 * Stand-in for RxImagePicker's image-loader interface (not served by any registry here): the one
 * method the app's GlideImageLoader implements.
 */
package com.rx.img.display;

import android.widget.ImageView;

/**
 * The QQ SDK's IUiListener also has onCancel, which this one lacks.
 */
public interface RxImagePickerLoader {
    void displayImage(ImageView image, String path, int width, int height);
}
