/* Stand-in for banner 1.x's ImageLoader (com.youth.banner.loader), which no registry serves: only the members this app calls. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner image (path is an item of the list given to Banner.setImages) into its view. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
