// Stand-in for the view properties that the Kotlin Android Extensions generate for activity_login
// (their code generator runs only under Gradle): each is a findViewById of its id.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zjzjtech.zhjf.R

val Activity.vTvTitle: TextView get() = findViewById(R.id.vTvTitle)
val Activity.vIvBack: ImageView get() = findViewById(R.id.vIvBack)
val Activity.vIvClear: ImageView get() = findViewById(R.id.vIvClear)
val Activity.vEtPhone: EditText get() = findViewById(R.id.vEtPhone)
val Activity.vEtCode: EditText get() = findViewById(R.id.vEtCode)
val Activity.vBtGetCode: Button get() = findViewById(R.id.vBtGetCode)
val Activity.vBtLogin: Button get() = findViewById(R.id.vBtLogin)
val Activity.vTvProtocol: TextView get() = findViewById(R.id.vTvProtocol)
