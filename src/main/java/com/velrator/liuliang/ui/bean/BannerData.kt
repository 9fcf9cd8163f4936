/*
 * Pairs a non-null photo string with a non-null url string; both are reassignable.
 */
package com.velrator.liuliang.ui.bean

data class BannerData(
    var photo: String,
    var url: String
)
