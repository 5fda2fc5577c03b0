/*
 * Loads an image path into an ImageView for the image picker, using Glide with the view's context
 * and resizing to the requested width and height.
 */
package com.thl.commonframe.config;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.rx.img.display.RxImagePickerLoader;

/**
 * 使用glide为图片选择器加载图片, 只在主线程加载
 */
public class GlideImageLoader implements RxImagePickerLoader {

    @Override
    public void displayImage(ImageView image, String path, int width, int height) {
        // A call from any other thread returns at once and leaves the view as it was.
        if (Util.isOnMainThread()) {
            Glide.with(image.getContext())
                    .load(path)
                    .override(width, height)
                    .into(image);
        }
    }
}
