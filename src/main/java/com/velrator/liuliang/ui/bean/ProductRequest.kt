/*
 * Holds nullable product_type and page, which start at 1 and 0 respectively.
 */
package com.velrator.liuliang.ui.bean

class ProductRequest {
    var product_type: Int? = 1
    var page: Int? = 0
}
