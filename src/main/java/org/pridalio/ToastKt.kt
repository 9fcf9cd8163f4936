/*
 * Context extensions that show a short Toast, from either text or a string resource id.
 */
package org.pridalio

import android.content.Context
import android.widget.Toast

fun Context.showToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}


fun Context.showToast(messageRes: Int) {
    Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
}
