/*
 * Holds shared app helpers: preference key names and type constants, dp conversion, phone
 * validation and masking, a non-cancelable alert dialog builder, and MD5 hex hashing.
 */
package com.velrator.liuliang.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.regex.Pattern

class AppUtils {

    companion object {

        val appKey = "YOUR_APP_KEY"

        val tokenKey = "token"

        val phoneKey = "phone"

        val typeOne = 1

        val typeTwo = 2

        val typeKey = "type"

        val dataKey = "data"

        /**
         * Adding 0.5 before truncation rounds to the nearest pixel; for example, 10dp at density
         * 1.5 gives 15.5, which becomes 15.
         */
        fun dpToPx(context: Context, dp: Float) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

        fun isValidPhone(phone: String?): Boolean {
            if (phone == null) return false
            // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more.
            return Pattern.compile("^1[3-9][0-9]{9}$").matcher(phone).matches()
        }

        fun createDialog(context: Context,
                         title: String?, message: String?,
                         positiveBtnName: String, negativeBtnName: String?,
                         positiveBtnListener: DialogInterface.OnClickListener, negativeBtnListener: DialogInterface.OnClickListener?): Dialog =
                AlertDialog.Builder(context).apply {
                    setTitle(title)
                    setMessage(message)
                    setPositiveButton(positiveBtnName, positiveBtnListener)
                    setNegativeButton(negativeBtnName, negativeBtnListener)
                }.create().apply {
                    // Tapping outside does not dismiss the dialog, so one of its buttons must be
                    // used.
                    setCanceledOnTouchOutside(false)
                }

        /**
         * Expects at least 11 characters and keeps the first three and characters 8–11; for
         * example, "13812345678" becomes "138****5678".
         */
        fun maskPhone(phonenum: String) =
                if (TextUtils.isEmpty(phonenum)) ""
                else phonenum.substring(0, 3) + "****" + phonenum.substring(7, 11)

        fun md5(str: String) = try {
            val bs = MessageDigest.getInstance("MD5").digest(str.toByteArray())
            val sb = StringBuffer()
            // Masking with 255 turns a signed byte into 0–255. Single hex digits are zero-padded,
            // so byte 10 gives "0a" and the result is always 32 lowercase characters.
            bs.map { Integer.toHexString(255 and it.toInt()) }
                    .map { if (it.length < 2) "0$it" else it }
                    .forEach { sb.append(it) }
            sb.toString()
        } catch (ex: NoSuchAlgorithmException) {
            ""
        }
    }

}
