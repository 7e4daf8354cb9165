package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stands in for Banner 1.x's ImageLoader (com.youth.banner.loader): fills a Banner page's ImageView. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
