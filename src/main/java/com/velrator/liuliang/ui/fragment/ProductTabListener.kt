/*
 * The product tab: one list of products, loaded and made tappable through
 * BaseFragment.loadProducts.
 */
package com.velrator.liuliang.ui.fragment

import android.os.Bundle
import android.view.View
import com.velrator.liuliang.net.UrlConfig
import com.velrator.liuliang.ui.base.BaseFragment
import com.velrator.liuliang.ui.bean.ProductRequest
import com.zjzjtech.zhjf.R

class ProductTabListener : BaseFragment(), TabListener {

    override fun getLayoutId(): Int = R.layout.fragment_product

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // ProductRequest carries the product type that PRODUCT_LIST filters by.
        loadProducts(view.findViewById(R.id.vRvProduct), UrlConfig.PRODUCT_LIST, ProductRequest())
    }
}
