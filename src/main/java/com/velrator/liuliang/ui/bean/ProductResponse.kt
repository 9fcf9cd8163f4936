/*
 * Wraps a non-null list of ProductData; the list itself may still be empty.
 */
package com.velrator.liuliang.ui.bean

data class ProductResponse(
    var data: List<ProductData>
)
