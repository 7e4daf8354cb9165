/*
 * Adapts the banner library's image loader to Glide, showing the home banner mipmap as a
 * placeholder until each image loads.
 */
package com.norsatra.svod.yilimeng.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.norsatra.svod.yilimeng.R;
import com.youth.banner.loader.ImageLoader;

public final class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.mipmap.ic_home_banner).into(imageView);
    }
}
