/*
 * Shows the splash layout for 700 ms, then opens MainActivity and finishes itself. The delayed
 * task runs on a handler owned by this activity.
 */
package com.velrator.liuliang.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.zjzjtech.zhjf.R

class SplashActivity : BaseActivity() {

    /**
     * Created on the main thread, so it posts to the main looper.
     */
    private val handler = Handler()

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView(savedInstanceState: Bundle?) {
        handler.postDelayed(object : Runnable {
            override fun run() {
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            }

        }, 700)
    }

    // Leaving the splash before the delay cancels the pending start of MainActivity.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
