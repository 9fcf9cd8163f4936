/*
 * Loads an image URL into an ImageView through Glide. While loading it shows a placeholder shape,
 * then cross-fades in an image with rounded corners.
 */
package com.velrator.liuliang.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.zjzjtech.zhjf.R

class ImageLoader {
    companion object {
        fun load(context: Context, url: String?, imageView: ImageView, radius: Int) {
            // Each radius value builds a new RoundedCornersTransformation, which converts the
            // radius from dp to pixels.
            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions().placeholder(R.drawable.shape_icon))
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(radius)))
                    .into(imageView)
        }
    }
}
