/*
 * Declares injection targets: one inject overload each for BaseActivity, BaseFragment and
 * LoginActivity, each accepting null.
 */
package com.velrator.liuliang.injection

import com.velrator.liuliang.ui.activity.BaseActivity
import com.velrator.liuliang.ui.base.BaseFragment
import com.velrator.liuliang.ui.activity.LoginActivity

interface ViewInjector {
    fun inject(activity: BaseActivity?)
    fun inject(fragment: BaseFragment?)
    fun inject(activity: LoginActivity?)
}
