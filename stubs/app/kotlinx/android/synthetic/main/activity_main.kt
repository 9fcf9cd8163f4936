// Stand-in for the view properties that the Kotlin Android Extensions generate for activity_main
// (their code generator runs only under Gradle): each is a findViewById of its id.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.v4.view.ViewPager
import com.velrator.customview.bottomview.BottomNavigationView
import com.zjzjtech.zhjf.R

val Activity.vBottomView: BottomNavigationView get() = findViewById(R.id.vBottomView)
val Activity.vBottomVp: ViewPager get() = findViewById(R.id.vBottomVp)
