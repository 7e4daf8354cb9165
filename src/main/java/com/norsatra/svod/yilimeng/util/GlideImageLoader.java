package com.norsatra.svod.yilimeng.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.norsatra.svod.yilimeng.R;
import com.youth.banner.loader.ImageLoader;

public final class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Loads path into imageView with a placeholder drawable set on the request before it is
        // bound to the view.
        RequestBuilder<Drawable> request = Glide.with(context).load(path);
        request.placeholder(R.mipmap.ic_home_banner);
        request.into(imageView);
    }
}
