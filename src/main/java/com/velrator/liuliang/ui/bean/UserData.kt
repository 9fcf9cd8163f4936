/*
 * Holds a single non-null mobile string; as a data class it compares by value.
 */
package com.velrator.liuliang.ui.bean

data class UserData(
    var mobile: String
)
