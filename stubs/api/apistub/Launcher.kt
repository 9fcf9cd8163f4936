// The host's part of the README's start command, with Robolectric standing in for the device: it
// starts the API stand-in, launches the launcher activity that the manifest names, lets the splash
// pass and prints what each tab of the main screen shows. The test command does not run it.
package apistub

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.zjzjtech.zhjf.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, as the device does, until condition holds. */
fun runUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}

/** The names in a product list as its rows show them. */
fun productNames(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }

/** Starts the activity that intent names, as the system would. */
@Suppress("UNCHECKED_CAST")
fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun start() {
        ApiServer.start()
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = start(launch)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        val main = start(shadowOf(splash).nextStartedActivity)
        val banners = main.findViewById<ViewPager>(R.id.vVpBanner)
        val recommended = main.findViewById<RecyclerView>(R.id.vRvRecommend)
        val products = main.findViewById<RecyclerView>(R.id.vRvProduct)
        runUntil { banners.adapter!!.count > 0 && recommended.childCount > 0 && products.childCount > 0 }
        println("Home: ${banners.adapter!!.count} banners; recommended: ${productNames(recommended)}")
        val bottomBar = main.findViewById<ViewGroup>(R.id.vBottomView)
        bottomBar.getChildAt(1).performClick()
        println("Products: ${productNames(products)}")
        bottomBar.getChildAt(2).performClick()
        println("Mine: ${main.findViewById<TextView>(R.id.vTvPhone).text} | ${main.findViewById<TextView>(R.id.vTvAbout).text}")
    }
}
