/*
 * Holds one mutable integer status, which starts at 1 for every new instance.
 */
package com.velrator.liuliang.ui.bean

class BannerRequest {
    var status: Int = 1
}
