package com.velrator.liuliang.injection

import com.velrator.liuliang.network.NetworkModule
import com.velrator.liuliang.ui.activity.BaseActivity
import com.velrator.liuliang.ui.activity.LoginActivity
import com.velrator.liuliang.ui.base.BaseFragment

/**
 * Builds the RestService from NetworkModule once and sets it into the @Inject fields of the screens.
 */
class AppComponent(module: NetworkModule) : ViewInjector {

    /**
     * Built once per component, so every injected screen shares the same RestService, client and
     * Gson.
     */
    private val restService = with(module) {
        createRestService(createRetrofit(createGson(), createOkHttpClient()))
    }

    // BaseActivity has no injected fields.
    override fun inject(activity: BaseActivity?) {}

    /**
     * A null fragment is ignored.
     */
    override fun inject(fragment: BaseFragment?) {
        fragment?.mService = restService
    }

    override fun inject(activity: LoginActivity?) {
        activity?.mService = restService
    }
}
