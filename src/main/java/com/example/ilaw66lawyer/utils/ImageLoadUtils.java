/*
 * Loads network images into ImageViews through Glide, either plain or cropped to a circle, from
 * one shared instance.
 */
package com.example.ilaw66lawyer.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 网络图片加载（Glide）
 */
public class ImageLoadUtils {

    private static ImageLoadUtils mInstance;

    /**
     * The instance is created lazily on the first call and reused after that.
     */
    public static ImageLoadUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ImageLoadUtils();
        }
        return mInstance;
    }

    public void loadImageView(ImageView imageView, String url) {
        // Glide.with ties the load to the lifecycle of the view's context.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public void loadCircleImageView(ImageView imageView, String url) {
        // circleCropTransform fits the image into a circle before display.
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
