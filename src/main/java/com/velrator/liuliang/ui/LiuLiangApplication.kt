/*
 * Holds the injector for the whole process. onCreate builds an AppComponent over a NetworkModule
 * and stores it in AppComponentHolder, and screens such as BaseFragment fetch it from there to
 * fill their fields.
 */
package com.velrator.liuliang.ui

import android.app.Application
import com.velrator.liuliang.injection.AppComponent
import com.velrator.liuliang.injection.ViewInjector
import com.velrator.liuliang.network.NetworkModule

class LiuLiangApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Built once per process, before any screen asks for its injections.
        AppComponentHolder.setComponent(AppComponent(NetworkModule(this)))
    }

    object AppComponentHolder {
        /**
         * lateinit, so getComponent throws if it is called before setComponent.
         */
        private lateinit var component: ViewInjector

        fun getComponent(): ViewInjector = component

        fun setComponent(component: ViewInjector) {
            this.component = component
        }
    }
}
