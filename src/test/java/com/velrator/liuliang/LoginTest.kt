/*
 * Robolectric tests of the login screen against the stub API server. They cover refusing a bad
 * phone, the protocol link, the code countdown, a wrong code, and a successful login that saves
 * the token and phone and closes the screen. Replies come back on background threads, so runUntil
 * waits for each effect.
 */
package com.velrator.liuliang

import android.os.Looper.getMainLooper
import apistub.ApiServer
import apistub.runUntil
import com.velrator.liuliang.net.UrlConfig
import com.velrator.liuliang.ui.activity.LoginActivity
import com.velrator.liuliang.util.AppUtils
import com.velrator.liuliang.util.PreferenceUtils
import com.zjzjtech.zhjf.R
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private val phone = "13812345678"

    /**
     * Starts the stub server before each test, so every test meets a fresh API.
     */
    @Before
    fun startApi() = ApiServer.start()

    @Test
    fun badPhoneIsRefusedAndTheProtocolLinkOpensItsPage() {
        val login = Robolectric.setupActivity(LoginActivity::class.java)
        // The number starts with 2 and breaks the phone rule, so no code is requested.
        login.vEtPhone.setText("23812345678")
        login.vBtGetCode.performClick()
        assertEquals(login.getString(R.string.toast_phone_rule), ShadowToast.getTextOfLatestToast())
        // The button stays enabled because the countdown never started.
        assertTrue(login.vBtGetCode.isEnabled)
        login.vTvProtocol.performClick()
        // The protocol link opens a page whose url extra is REG_PROTOCOL.
        assertEquals(UrlConfig.REG_PROTOCOL, shadowOf(login).nextStartedActivity.getStringExtra(AppUtils.dataKey))
    }

    @Test
    fun codeThenLoginSavesTokenAndPhoneAndCloses() {
        val login = Robolectric.setupActivity(LoginActivity::class.java)
        login.vEtPhone.setText(phone)
        // The clear icon shows once the field has text.
        assertTrue(login.vIvClear.isShown)
        login.vBtGetCode.performClick()
        // Runs the tasks posted to the main looper, which sets the first countdown text.
        shadowOf(getMainLooper()).idle()
        // The countdown starts at 60 seconds, and the button is disabled while it runs.
        assertEquals(login.getString(R.string.after_re_obtain_rule, 60L), login.vBtGetCode.text.toString())
        assertFalse(login.vBtGetCode.isEnabled)
        // Waits until the stub has recorded a code for this phone, which shows that the send-code
        // request arrived.
        runUntil { ApiServer.codes[phone] != null }
        val code = ApiServer.codes[phone]!!

        // Login is disabled while the code field is empty.
        assertFalse(login.vBtLogin.isEnabled)
        // A leading 0 turns the code into a wrong one. The stub answers with the error message,
        // the toast shows it, and the screen stays open.
        login.vEtCode.setText("0$code")
        login.vBtLogin.performClick()
        runUntil { ShadowToast.getTextOfLatestToast() == "wrong verification code" }
        assertFalse(login.isFinishing)

        login.vEtCode.setText(code)
        login.vBtLogin.performClick()
        runUntil { login.isFinishing }
        // A successful login saves a non-empty token and the phone, then finishes the screen.
        assertTrue(PreferenceUtils.get(login, AppUtils.tokenKey, "")!!.isNotEmpty())
        assertEquals(phone, PreferenceUtils.get(login, AppUtils.phoneKey, ""))
    }
}
