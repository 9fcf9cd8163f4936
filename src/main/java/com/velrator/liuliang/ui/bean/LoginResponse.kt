/*
 * Pairs a token string with a UserData; neither may be null at construction.
 */
package com.velrator.liuliang.ui.bean

data class LoginResponse(
    var token: String,
    var user: UserData
)
