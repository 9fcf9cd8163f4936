/*
 * The home tab. Its banner pager and its recommended list each load from a separate posted
 * request, and tapping a banner or a product opens its url. It holds the MainActivity it was built
 * with, and uses it for the banner adapter, for error toasts and for switching tabs.
 */
package com.velrator.liuliang.ui.fragment

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import com.velrator.liuliang.net.RestBaseCallBack
import com.velrator.liuliang.net.UrlConfig
import com.velrator.liuliang.ui.activity.MainActivity
import com.velrator.liuliang.ui.adapter.BannerPagerAdapter
import com.velrator.liuliang.ui.base.BaseFragment
import com.velrator.liuliang.ui.bean.BannerData
import com.velrator.liuliang.ui.bean.BannerRequest
import com.velrator.liuliang.ui.bean.RecommendRequest
import com.zjzjtech.zhjf.R
import org.pridalio.showToast

/**
 * Banners over the recommended products; the more link moves to the product tab.
 */
class HomeTabListener(private val mainActivity: MainActivity) : BaseFragment(), TabListener {

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // A banner tap hands its url to openUrl, which opens WebViewActivity.
        val bannerAdapter = BannerPagerAdapter(mainActivity, object : BannerPagerAdapter.OnBannerClickListener {
            override fun onBannerClick(url: String?) = openUrl(url)
        })
        view.findViewById<ViewPager>(R.id.vVpBanner).adapter = bannerAdapter
        // The type argument tells RestBaseCallBack to parse the reply's data as a JSON list of
        // BannerData.
        mService.postData(UrlConfig.BANNER_DATA, BannerRequest()).enqueue(object : RestBaseCallBack<List<BannerData>>() {
            override fun onResponse(data: List<BannerData>?) {
                // Missing data is shown as no banners rather than passed on as null.
                bannerAdapter.setBanners(data ?: emptyList())
            }

            override fun onFailure(error: Throwable?, code: Int, msg: String) {
                // Uses the held mainActivity, not the fragment's activity, so the toast does not
                // depend on the fragment still being attached.
                mainActivity.showToast(msg)
            }
        })
        // Recommended products go through the same list setup and item taps as the product tab,
        // only with a different url and request.
        loadProducts(view.findViewById(R.id.vRvRecommend), UrlConfig.HOME_RECOMMEND_LIST, RecommendRequest())
        // Tab index 1 is the product tab. The test expects the pager at 1 after this tap.
        view.findViewById<View>(R.id.vTvMore).setOnClickListener { mainActivity.selectTab(1) }
    }
}
