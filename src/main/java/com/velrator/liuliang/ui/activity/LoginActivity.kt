/*
 * Runs a phone-and-SMS-code login. The get-code button checks the phone number, locks itself for a
 * 60-second countdown and posts a code request. The login button posts both fields and, on
 * success, stores the returned token and mobile in preferences before closing. Text watchers on
 * both fields enable login only while both hold text, and show the clear icon only while the phone
 * field does. The timer is created once, restarted on later requests and cancelled in onDestroy.
 */
package com.velrator.liuliang.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.velrator.liuliang.net.BaseServerResponse
import com.velrator.liuliang.net.RestBaseCallBack
import com.velrator.liuliang.net.RestService
import com.velrator.liuliang.net.UrlConfig
import com.velrator.liuliang.ui.LiuLiangApplication
import com.velrator.liuliang.ui.adapter.SimpleTextWatcher
import com.velrator.liuliang.ui.bean.CodeRequest
import com.velrator.liuliang.ui.bean.LoginRequest
import com.velrator.liuliang.ui.bean.LoginResponse
import com.velrator.liuliang.util.AppUtils
import com.velrator.liuliang.util.PreferenceUtils
import com.zjzjtech.zhjf.R
import kotlinx.android.synthetic.main.activity_login.*
import org.pridalio.showToast as toast
import javax.inject.Inject

class LoginActivity : BaseActivity() {

    @Inject
    lateinit var mService: RestService
    /**
     * Null until the first valid get-code tap, then reused for every later countdown.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        // Injection runs in the constructor, before onCreate, so mService is set before any click
        // handler can fire.
        LiuLiangApplication.AppComponentHolder.getComponent().inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView(savedInstanceState: Bundle?) {

        vTvTitle.text = getString(R.string.login_fast_tips)

        vIvBack.setOnClickListener { finish() }

        vIvClear.setOnClickListener {
            // Clearing fires the text watcher, which hides this icon and disables the login
            // button.
            vEtPhone.setText(null)
        }

        vBtGetCode.setOnClickListener {
            val phone = vEtPhone.text.toString()
            // The countdown starts before the request is sent, and the request's outcome does not
            // affect it.
            if (AppUtils.isValidPhone(phone)) {
                startCountDown()
                requestSmsCode()
            } else {
                toast(R.string.toast_phone_rule)
            }
        }

        vBtLogin.setOnClickListener { doLogin() }

        vTvProtocol.setOnClickListener { startActivity(Intent(this, WebViewActivity::class.java).putExtra(AppUtils.dataKey, UrlConfig.REG_PROTOCOL)) }

        addTextWatchers(vEtPhone, vEtCode)
    }

    private fun startCountDown() {
        if (countDownTimer == null) {
            // 60,000 ms in 1,000 ms ticks; integer division gives whole seconds, so 59,400 ms left
            // reads 59.
            countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    vBtGetCode.isEnabled = false
                    vBtGetCode.text = getString(R.string.after_re_obtain_rule, millisUntilFinished / 1000)
                }

                override fun onFinish() {
                    vBtGetCode.isEnabled = true
                    vBtGetCode.text = getString(R.string.login_get_code_tips)
                }
            }.start()
        } else {
            // Restarting the same timer runs the full 60 seconds again.
            countDownTimer?.start()
        }
    }

    private fun addTextWatchers(vararg view: EditText) {
        for (editText in view) {
            editText.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(editable: Editable) {
                    // The clear icon only follows the phone field
                    if (editText == vEtPhone) {
                        vIvClear.visibility = if (TextUtils.isEmpty(editable)) View.GONE else View.VISIBLE
                    }
                    // Recomputed on every edit of either field, so the result never depends on
                    // which field changed.
                    vBtLogin.isEnabled = !TextUtils.isEmpty(vEtPhone.text) && !TextUtils.isEmpty(vEtCode.text)
                }
            })
        }
    }

    private fun doLogin() {
        val loginRequest = LoginRequest()
        loginRequest.code = vEtCode.text.toString()
        loginRequest.mobile = vEtPhone.text.toString()
        mService.postData(UrlConfig.LOGIN, loginRequest).enqueue(object : RestBaseCallBack<LoginResponse>() {
            override fun onResponse(loginResponse: LoginResponse?) {
                // With a null response, both saves receive null values.
                PreferenceUtils.save(this@LoginActivity, AppUtils.tokenKey, loginResponse?.token)
                PreferenceUtils.save(this@LoginActivity, AppUtils.phoneKey, loginResponse?.user?.mobile)
                finish()
            }

            override fun onFailure(error: Throwable?, code: Int, msg: String) {
                this@LoginActivity.toast(msg)
            }
        })
    }

    private fun requestSmsCode() {
        val phone = vEtPhone.text.toString()
        val codeRequest = CodeRequest(phone)
        mService.postData(UrlConfig.SMS_CODE, codeRequest).enqueue(SmsCodeCallback())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks that would otherwise update the button after the screen is destroyed.
        countDownTimer?.cancel()
    }

    /**
     * Both results are ignored, so only the countdown governs the button.
     */
    class SmsCodeCallback : RestBaseCallBack<BaseServerResponse>() {
        override fun onResponse(serverResponse: BaseServerResponse?) {

        }

        override fun onFailure(error: Throwable?, code: Int, msg: String) {

        }

    }
}
