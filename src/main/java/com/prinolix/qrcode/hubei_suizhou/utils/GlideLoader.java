/*
 * Displays an image from a local path in an ImageView using Glide.
 */
package com.prinolix.qrcode.hubei_suizhou.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片选择器的图片加载：用Glide把本地图片显示到ImageView
 */
public class GlideLoader {

    public void loadImage(ImageView imageView, String imagePath) {
        // The request is tied to the ImageView's context.
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }
}
