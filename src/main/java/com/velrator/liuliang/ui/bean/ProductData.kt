/*
 * Every product field is a nullable string starting as null, so readers must null-check each one.
 */
package com.velrator.liuliang.ui.bean

class ProductData {
    var product_name: String? = null
    var logo: String? = null
    var content: String? = null
    var start_quota: String? = null
    var end_quota: String? = null
    var monthly_calendar: String? = null
    var url: String? = null
}
