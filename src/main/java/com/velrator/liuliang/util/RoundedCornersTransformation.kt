/*
 * A Glide transformation that center-crops a bitmap to the requested size and then draws it into a
 * new bitmap with rounded corners.
 */
package com.velrator.liuliang.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

class RoundedCornersTransformation(radiusDp: Int) : BitmapTransformation() {

    /**
     * The radius is converted from dp to pixels using the system density; for example, 8dp at
     * density 2 gives 16px.
     */
    private val radius = Resources.getSystem().displayMetrics.density * radiusDp

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {

    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        // Cropping happens first, so the corners are rounded at the final output size.
        return drawRoundedBitmap(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight))
    }

    private fun drawRoundedBitmap(pool: BitmapPool, bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        // A pooled bitmap of matching size is reused when one is available; otherwise a new one is
        // allocated.
        val result = pool.get(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                ?: Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint().apply {
            // The CLAMP shader paints the source pixels inside the rounded rectangle. Corners
            // outside it stay transparent because ARGB_8888 keeps an alpha channel.
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }
        val rectF = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint)
        return result
    }
}
