/*
 * Robolectric tests of the about page, WebViewActivity and ImageLoader. The web tests drive the
 * page through the shadow WebView's recorded loads, chrome client callbacks and back history. The
 * image test runs in native graphics mode, so it can read real pixels of the rounded result.
 */
package com.velrator.liuliang

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import apistub.runUntil
import com.velrator.liuliang.ui.activity.AboutActivity
import com.velrator.liuliang.ui.activity.WebViewActivity
import com.velrator.liuliang.util.AppUtils
import com.velrator.liuliang.util.ImageLoader
import com.zjzjtech.zhjf.R
import kotlinx.android.synthetic.main.activity_about.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PagesTest {

    /**
     * Builds a WebViewActivity whose url extra is set, and runs it through setup (create, start,
     * resume).
     */
    private fun page(url: String) =
            Robolectric.buildActivity(WebViewActivity::class.java, Intent().putExtra(AppUtils.dataKey, url)).setup()

    @Test
    fun aboutShowsTitleAndVersionAndBackCloses() {
        val about = Robolectric.setupActivity(AboutActivity::class.java)
        assertEquals(about.getString(R.string.about_title), about.vTvTitle.text.toString())
        // The version line is filled with "1.0.0".
        assertEquals(about.getString(R.string.about_version, "1.0.0"), about.vTvVersion.text.toString())
        about.vIvBack.performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun webPageLoadsOnlyAWebUrl() {
        val loaded = page("http://web.example/product/1").get().findViewById<WebView>(R.id.vWebView)
        assertEquals("http://web.example/product/1", shadowOf(loaded).lastLoadedUrl)
        // Text that is not a web url is never loaded, so lastLoadedUrl stays null.
        val blank = page("not a url").get().findViewById<WebView>(R.id.vWebView)
        assertNull(shadowOf(blank).lastLoadedUrl)
    }

    @Test
    fun webPageShowsProgressAndTitleAndWalksHistoryBack() {
        val controller = page("http://web.example/product/1")
        val activity = controller.get()
        val webView = activity.findViewById<WebView>(R.id.vWebView)
        val chrome = shadowOf(webView).webChromeClient
        // At 100% progress the loading bar is hidden.
        chrome.onProgressChanged(webView, 100)
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.vPbLoading).visibility)
        // The page's title replaces the screen title.
        chrome.onReceivedTitle(webView, "Quick Credit")
        assertEquals("Quick Credit", activity.findViewById<TextView>(R.id.vTvTitle).text.toString())

        // While the WebView has history, the back icon goes back one page and the screen stays
        // open.
        shadowOf(webView).setCanGoBack(true)
        activity.findViewById<View>(R.id.vIvBack).performClick()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)
        // With no history left, back closes the screen.
        shadowOf(webView).setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        // Destroying the activity must also destroy the WebView.
        controller.destroy()
        assertTrue(shadowOf(webView).wasDestroyCalled())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws real pixels, so the rounded corners can be read
    fun imageLoaderShowsThePlaceholderThenTheRoundedImage() {
        val activity = Robolectric.setupActivity(AboutActivity::class.java)
        val image = ImageView(activity).apply { layoutParams = ViewGroup.LayoutParams(32, 32) }
        // Loads a local file with corner radius 8 into a 32x32 view.
        ImageLoader.load(activity.application, File("stubs/api/img/banner.png").absolutePath, image, 8)
        // Until the load finishes, the view shows the shape_icon placeholder.
        assertEquals(R.drawable.shape_icon, shadowOf(image.drawable).createdFromResId)
        // The finished image arrives as a cross-fade, and layer 1 holds the loaded bitmap.
        runUntil { image.drawable is TransitionDrawable }
        val bitmap = ((image.drawable as TransitionDrawable).getDrawable(1) as BitmapDrawable).bitmap
        // centre-cropped to the view, its corners cut round
        assertEquals(32, bitmap.width)
        // The corner pixel is fully transparent and the centre fully opaque, which shows the
        // corners were rounded.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)))
        assertEquals(255, Color.alpha(bitmap.getPixel(16, 16)))
    }
}
