/*
 * Gives every TextWatcher callback an empty body, so subclasses override only the callbacks they
 * need.
 */
package com.velrator.liuliang.ui.adapter

import android.text.Editable
import android.text.TextWatcher

abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {}
}
