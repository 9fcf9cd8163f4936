/*
 * Robolectric tests of the custom views. They check how the load view measures and draws, how the
 * password box draws dots, and how BottomNotification is read from a Parcel. Attributes are built
 * in code, and draws go to a Canvas subclass that records each call instead of checking pixels.
 */
package com.velrator.customview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Parcel
import android.view.View.MeasureSpec
import com.velrator.customview.bottomview.notification.BottomNotification
import com.velrator.customview.bottomview.notification.NotificationDefaults
import com.velrator.customview.passwordview.CustomLoadView
import com.velrator.customview.passwordview.PassWordEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ControlsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun loadViewMeasuresToItsCircleUnlessExactAndDraws() {
        // Radius 20px and stroke 4px give the circle's size. The failure colour is red, and the
        // draw check below expects it.
        val attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.progress_radius, "20px")
                .addAttribute(R.attr.progress_width, "4px")
                .addAttribute(R.attr.load_failure_color, "#ff0000")
                .build()
        val view = CustomLoadView(context, attrs)
        // Left, top, right and bottom padding differ, so each one's share of the size can be told
        // apart.
        view.setPadding(1, 2, 3, 4)
        // Neither spec is EXACTLY, so the view takes its own size. The height of 50 fits within
        // AT_MOST 100.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST))
        // Width is twice the radius (40), plus the stroke (4), plus left and right padding (1 and
        // 3), which makes 48.
        assertEquals(40 + 4 + 1 + 3, view.measuredWidth)
        // Height is 40 + 4, plus top and bottom padding (2 and 4), which makes 50.
        assertEquals(40 + 4 + 2 + 4, view.measuredHeight)
        // EXACTLY specs override the circle size outright.
        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY))
        assertEquals(100, view.measuredWidth)
        assertEquals(80, view.measuredHeight)

        view.layout(0, 0, 100, 100)
        val colours = ArrayList<Int>()
        // The subclass records the paint colour of each drawPath instead of drawing.
        view.draw(object : Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            override fun drawPath(path: Path, paint: Paint) {
                colours += paint.color
            }
        })
        // Exactly one path is expected, drawn in the failure colour.
        assertEquals(listOf(Color.RED), colours)
    }

    @Test
    fun passwordBoxDrawsOneDotPerCharacter() {
        val attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.passwordColor, "#ff0000")
                .addAttribute(R.attr.passwordRadius, "5px")
                .build()
        val box = PassWordEditText(context, attrs)
        // Four characters, so four dots are expected.
        box.setText("1234")
        box.layout(0, 0, 600, 100)
        val dots = ArrayList<Float>()
        box.draw(object : Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)) {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                // Every dot must use the attribute colour and the 5px radius.
                assertEquals(Color.RED, paint.color)
                assertEquals(5f, radius)
                dots += cx
            }
        })
        assertEquals(4, dots.size)
        // Neighbouring dot centres must be exactly 100px apart across the 600px box.
        assertTrue(dots.zipWithNext().all { (left, right) -> right - left == 100f })
    }

    @Test
    fun notificationSurvivesAParcelAndZeroFallsBackToTheDefault() {
        // Holds two notifications in a row. The first is written by writeToParcel, the second by
        // hand as a null message, a colour and a text size.
        val parcel = Parcel.obtain()
        BottomNotification.fromMessage("hi").writeToParcel(parcel, 0)
        parcel.writeString(null)
        parcel.writeInt(Color.BLUE)
        parcel.writeInt(12)
        // Rewinds to the start before reading. Each createFromParcel then continues where the last
        // one stopped.
        parcel.setDataPosition(0)
        val copy = BottomNotification.CREATOR.createFromParcel(parcel)
        assertEquals("hi", copy.message)
        assertFalse(copy.isMessageEmpty)
        // Built from a message alone, so the copy has no colour or size of its own, and both
        // helpers return the defaults passed in.
        assertEquals(Color.RED, NotificationDefaults.textColorOr(copy, Color.RED))
        assertEquals(14, NotificationDefaults.textSizeOr(copy, 14))

        // Reads the hand-written entry. The null message counts as empty, while its blue colour
        // and size 12 replace the defaults.
        val styled = BottomNotification.CREATOR.createFromParcel(parcel)
        assertTrue(styled.isMessageEmpty)
        assertEquals(Color.BLUE, NotificationDefaults.textColorOr(styled, Color.RED))
        assertEquals(12, NotificationDefaults.textSizeOr(styled, 14))
        parcel.recycle()
    }
}
