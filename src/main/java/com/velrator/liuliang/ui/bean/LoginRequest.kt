/*
 * Request body for logging in: the verification code and the mobile number.
 */
package com.velrator.liuliang.ui.bean

class LoginRequest {
    var code: String? = null
    var mobile: String? = null
}
