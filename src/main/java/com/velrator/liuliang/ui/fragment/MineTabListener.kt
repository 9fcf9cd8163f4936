/*
 * The "mine" tab. It shows either a login prompt or the saved phone number, masked, and it opens
 * the about page. Because the phone is read in onResume and not in initView, a number saved while
 * the user is on another screen appears when they come back.
 */
package com.velrator.liuliang.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.velrator.liuliang.ui.activity.AboutActivity
import com.velrator.liuliang.ui.activity.LoginActivity
import com.velrator.liuliang.ui.base.BaseFragment
import com.velrator.liuliang.util.AppUtils
import com.velrator.liuliang.util.PreferenceUtils
import com.zjzjtech.zhjf.R

class MineTabListener : BaseFragment(), TabListener {

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.vTvAbout).setOnClickListener { startActivity(Intent(activity, AboutActivity::class.java)) }
    }

    /**
     * Reads the saved phone on every resume, so a login shows on return from LoginActivity.
     */
    override fun onResume() {
        super.onResume()
        // get returns String?. The default "" stands in when the key is absent, so the cast
        // expects a string in either case.
        val phone = PreferenceUtils.get(activity!!, AppUtils.phoneKey, "") as String
        // The view exists by onResume because onCreateView has already run.
        val vTvPhone = view!!.findViewById<TextView>(R.id.vTvPhone)
        if (phone.isEmpty()) {
            vTvPhone.setText(R.string.mine_login)
            vTvPhone.setOnClickListener { startActivity(Intent(activity, LoginActivity::class.java)) }
        } else {
            // Shown masked. MainScreenTest expects "138****5678" for 13812345678.
            vTvPhone.text = AppUtils.maskPhone(phone)
            // Clears the login listener set on an earlier resume, so tapping a number that is
            // already shown does nothing.
            vTvPhone.setOnClickListener(null)
        }
    }
}
