/*
 * Shows a title, a version line and a back icon that finishes the screen.
 */
package com.velrator.liuliang.ui.activity

import android.os.Bundle
import com.zjzjtech.zhjf.R
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initView(savedInstanceState: Bundle?) {
        vTvTitle.text = getString(R.string.about_title)
        // The version comes from a fixed literal placed into the format string.
        vTvVersion.text = getString(R.string.about_version, "1.0.0")

        vIvBack.setOnClickListener { finish() }
    }

}
