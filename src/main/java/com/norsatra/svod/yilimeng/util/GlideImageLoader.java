package com.norsatra.svod.yilimeng.util;

import android.content.Context;
import android.widget.ImageView;

import com.norsatra.svod.yilimeng.R;
import com.youth.banner.loader.ImageLoader;

public final class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Loads path into imageView with a placeholder drawable set on the request before it is
        // bound to the view.
        c.a.a.f_2 request = c.a.a.j.c(context).a(path);
        request.a_6(R.mipmap.ic_home_banner);
        request.a(imageView);
    }
}
