/*
 * Holds non-null page starting at 0 and is_recommend starting at 1.
 */
package com.velrator.liuliang.ui.bean

class RecommendRequest {
    var page: Int = 0
    var is_recommend: Int = 1
}
