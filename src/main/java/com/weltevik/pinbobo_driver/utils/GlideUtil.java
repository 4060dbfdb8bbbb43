/*
 * Loads a URL into an ImageView with Glide, with the request tied to the view's lifecycle.
 */
package com.weltevik.pinbobo_driver.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {
    public static void loadPicture(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
