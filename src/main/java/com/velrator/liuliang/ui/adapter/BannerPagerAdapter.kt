/*
 * Feeds a ViewPager with one CENTER_CROP ImageView per BannerData. Each image's photo is loaded
 * through ImageLoader, and a tap passes that banner's url to OnBannerClickListener. setBanners
 * replaces the whole list and notifies the pager. Because getItemPosition returns POSITION_NONE,
 * the pager then rebuilds every page. isViewFromObject works because instantiateItem returns the
 * page view itself as its key.
 */
package com.velrator.liuliang.ui.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velrator.liuliang.ui.bean.BannerData
import com.velrator.liuliang.util.ImageLoader

class BannerPagerAdapter(
    private val context: Context,
    private val listener: OnBannerClickListener
) : PagerAdapter() {

    private var banners: List<BannerData> = ArrayList()

    fun setBanners(banners: List<BannerData>) {
        this.banners = banners
        notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return banners.size
    }

    // Pages are rebuilt after setBanners, so none keeps an old image or position.
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = ImageView(context)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        val banner = banners[position]
        ImageLoader.load(context, banner.photo, view, 8)
        container.addView(view)
        view.setOnClickListener {
            // The url is read at tap time from whichever list is current, using the position
            // captured when the page was built.
            val url = banners[position].url
            listener.onBannerClick(url)
        }
        return view
    }

    // 多于一页时首尾页略窄
    override fun getPageWidth(position: Int): Float {
        val count = banners.size
        // With three banners the widths are 0.95, 1 and 0.95. With one banner the only page keeps
        // full width.
        return if (count > 1 && (position == 0 || position == count - 1)) {
            0.95f
        } else 1f

    }

    interface OnBannerClickListener {
        fun onBannerClick(url: String?)
    }
}
