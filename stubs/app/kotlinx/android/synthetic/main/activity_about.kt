// Stand-in for the view properties that the Kotlin Android Extensions generate for activity_about
// (their code generator runs only under Gradle): each is a findViewById of its id.
package kotlinx.android.synthetic.main.activity_about

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.zjzjtech.zhjf.R

val Activity.vTvTitle: TextView get() = findViewById(R.id.vTvTitle)
val Activity.vTvVersion: TextView get() = findViewById(R.id.vTvVersion)
val Activity.vIvBack: ImageView get() = findViewById(R.id.vIvBack)
