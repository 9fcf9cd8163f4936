/*
 * Robolectric tests of the main screen and what it opens: the splash delay, tab and pager sync,
 * back to exit, home banners and recommendations, the product list, and the mine tab's login
 * state. Content arrives from the stub API asynchronously, so tests wait with runUntil before
 * asserting. Each test then checks the next started intent with assertStarted.
 */
package com.velrator.liuliang

import android.app.Activity
import android.os.Looper.getMainLooper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import apistub.ApiServer
import apistub.productNames
import apistub.runUntil
import com.velrator.liuliang.ui.activity.AboutActivity
import com.velrator.liuliang.ui.activity.LoginActivity
import com.velrator.liuliang.ui.activity.MainActivity
import com.velrator.liuliang.ui.activity.SplashActivity
import com.velrator.liuliang.ui.activity.WebViewActivity
import com.velrator.liuliang.util.AppUtils
import com.velrator.liuliang.util.PreferenceUtils
import com.zjzjtech.zhjf.R
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun startApi() = ApiServer.start()

    /**
     * Takes the next started intent off the activity's queue, so consecutive calls check
     * consecutive starts. When url is left at null, the intent must carry no dataKey extra.
     */
    private fun assertStarted(from: Activity, activity: Class<*>, url: String? = null) {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(activity.name, intent.component!!.className)
        assertEquals(url, intent.getStringExtra(AppUtils.dataKey))
    }

    @Test
    fun launcherSplashOpensMainAfter700ms() {
        val context = RuntimeEnvironment.getApplication()
        // The launcher intent must point at the splash screen.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).create().get()
        // 699ms passes with nothing started. One more millisecond starts MainActivity, which pins
        // the delay at exactly 700ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(699))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1))
        assertStarted(splash, MainActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun tabsMoveThePagerAndSelectTabMovesBoth() {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        // Tapping tab 2 moves the pager to page 2 and selects only that tab in the bar.
        main.vBottomView.getChildAt(2).performClick()
        assertEquals(2, main.vBottomVp.currentItem)
        assertTrue(main.vBottomView.getChildAt(2).isSelected)
        assertFalse(main.vBottomView.getChildAt(0).isSelected)
        // a swipe moves the pager alone; tapping the selected tab again is consumed
        main.vBottomVp.currentItem = 1
        main.vBottomView.getChildAt(2).performClick()
        assertEquals(1, main.vBottomVp.currentItem)

        // selectTab updates the bar's selection as well as the pager.
        main.selectTab(0)
        assertEquals(0, main.vBottomVp.currentItem)
        assertTrue(main.vBottomView.getChildAt(0).isSelected)
    }

    @Test
    fun backShowsTheTipThenClosesWithinTwoSeconds() {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        // The first back press only shows the exit tip. A second press right after closes the
        // screen.
        main.onBackPressed()
        assertEquals(main.getString(R.string.com_exit_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun homeShowsBannersAndRecommendedProductsThatOpenTheirPages() {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        val banners = main.findViewById<ViewPager>(R.id.vVpBanner)
        val recommended = main.findViewById<RecyclerView>(R.id.vRvRecommend)
        // Both lists fill from separate stub replies, so the test waits for rows in each.
        runUntil { banners.childCount > 0 && recommended.childCount > 0 }
        assertEquals(2, banners.adapter!!.count)
        assertEquals(listOf("Quick Credit", "Card Cash"), productNames(recommended))

        // Row 1 is "Card Cash", whose page is product/3.
        recommended.getChildAt(1).performClick()
        assertStarted(main, WebViewActivity::class.java, "http://web.example/product/3")
        banners.getChildAt(0).performClick()
        assertStarted(main, WebViewActivity::class.java, "http://web.example/activity/spring")
        // "More" switches to page 1, the product tab.
        main.findViewById<View>(R.id.vTvMore).performClick()
        assertEquals(1, main.vBottomVp.currentItem)
    }

    @Test
    fun productsShowTheAskedTypeOnly() {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        val products = main.findViewById<RecyclerView>(R.id.vRvProduct)
        runUntil { products.childCount > 0 }
        // The stub's product list must come back with only the two products of the requested type.
        assertEquals(listOf("Quick Credit", "Salary Advance"), productNames(products))
        // The quota line is built from the minimum, the maximum and the term of the first product.
        assertEquals(main.getString(R.string.product_quota, "500", "5000", "3-12 months"), products.getChildAt(0).findViewById<TextView>(R.id.tv_limit).text.toString())
    }

    @Test
    fun mineOffersLoginUntilAPhoneIsSavedThenShowsItMasked() {
        // The controller is kept so the activity can later be paused and resumed.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val phone = main.findViewById<TextView>(R.id.vTvPhone)
        assertEquals(main.getString(R.string.mine_login), phone.text.toString())
        phone.performClick()
        assertStarted(main, LoginActivity::class.java)
        main.findViewById<View>(R.id.vTvAbout).performClick()
        assertStarted(main, AboutActivity::class.java)

        // Saving a phone and then resuming makes MineTabListener reread it in onResume and show it
        // masked.
        PreferenceUtils.save(main, AppUtils.phoneKey, "13812345678")
        controller.pause().resume()
        assertEquals("138****5678", phone.text.toString())
    }
}
