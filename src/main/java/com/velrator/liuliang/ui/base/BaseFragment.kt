/*
 * Base for the tab fragments. Each instance takes its RestService from the application's injector
 * as it is constructed, inflates the subclass's layout, and then passes the view to initView.
 * loadProducts joins a RecyclerView to a posted request. A product reply fills the list, and
 * tapping a row opens that product's url through openUrl in WebViewActivity.
 */
package com.velrator.liuliang.ui.base

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrator.liuliang.net.RestBaseCallBack
import com.velrator.liuliang.net.RestService
import com.velrator.liuliang.ui.LiuLiangApplication
import com.velrator.liuliang.ui.activity.WebViewActivity
import com.velrator.liuliang.ui.adapter.ListAdapter
import com.velrator.liuliang.ui.bean.ProductData
import com.velrator.liuliang.ui.bean.ProductResponse
import com.velrator.liuliang.util.AppUtils
import org.pridalio.showToast
import javax.inject.Inject

/**
 * Subclasses supply a layout and set up its views, as with BaseActivity.
 */
abstract class BaseFragment : Fragment() {

    @Inject
    lateinit var mService: RestService

    /**
     * Runs during construction, before onCreateView. mService is therefore set before any initView
     * call. It also means the holder must hold a component before any fragment is created.
     */
    init {
        LiuLiangApplication.AppComponentHolder.getComponent().inject(this)
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView(view: View, savedInstanceState: Bundle?)

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
    }

    protected fun openUrl(url: String?) {
        // The url travels as the AppUtils.dataKey extra, and WebViewActivity reads it there. A
        // null url is passed on as it is.
        startActivity(Intent(activity, WebViewActivity::class.java).putExtra(AppUtils.dataKey, url))
    }

    /**
     * Shows the products that url answers for request in list; a tap opens the product's page.
     */
    protected fun loadProducts(list: RecyclerView, url: String, request: Any) {
        val adapter = ListAdapter()
        // The position indexes the adapter's data. Every row is cast to ProductData, so the list
        // must hold only products.
        adapter.setOnItemClickListener { _, _, position -> openUrl((adapter.getItem(position) as ProductData).url) }
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // The callback parses the reply's data into ProductResponse, and the list inside it
        // becomes the adapter's data.
        mService.postData(url, request).enqueue(object : RestBaseCallBack<ProductResponse>() {
            override fun onResponse(data: ProductResponse?) {
                adapter.setNewData(data?.data)
            }

            override fun onFailure(error: Throwable?, code: Int, msg: String) {
                // activity is null if the reply arrives after the fragment has detached, and then
                // no toast is shown.
                activity?.showToast(msg)
            }
        })
    }
}
