/*
 * Binds each row of item_list as a product. convert casts every item to ProductData, so items of
 * any other type throw ClassCastException. bindProduct fills in the logo, name and description,
 * plus a quota line formatted from product_quota.
 */
package com.velrator.liuliang.ui.adapter

import android.support.constraint.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velrator.liuliang.ui.bean.ProductData
import com.velrator.liuliang.util.AppUtils
import com.velrator.liuliang.util.ImageLoader
import com.zjzjtech.zhjf.R

class ListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_list) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        bindProduct(helper, item as ProductData)
    }

    /**
     * 绑定单个产品
     */
    protected fun bindProduct(helper: BaseViewHolder, item: ProductData) {
        // 父布局
        val view = helper.getView<ConstraintLayout>(R.id.cl_item)
        // 处理第一布局顶部的空白
        val padding: Int = if (helper.adapterPosition == 0) AppUtils.dpToPx(mContext, 10f) else 0
        // Other positions are set back to 0 because a recycled holder may still carry the first
        // row's 10 dp top padding.
        view.setPadding(0, padding, 0, 0)
        ImageLoader.load(mContext, item.logo, helper.getView(R.id.iv_icon), 8)
        helper.setText(R.id.tv_name, item.product_name)
        helper.setText(R.id.tv_content, item.content)
        // 产品额度
        helper.setText(
            R.id.tv_limit, mContext.getString(
                R.string.product_quota,
                item.start_quota,
                item.end_quota,
                item.monthly_calendar
            )
        )
    }
}
