package com.velrator.liuliang.net

import com.google.gson.JsonElement

/**
 * Every reply of the API: a code (SUCCESS_CODE when accepted), a message and the data, kept as JSON
 * until RestBaseCallBack knows the type to parse it into.
 */
class BaseServerResponse {
    /**
     * Stays 0 when the reply has no code, and 0 counts as refused.
     */
    var code: Int = 0
    var message: String? = null
    var data: JsonElement? = null

    companion object {
        const val SUCCESS_CODE = 200
    }
}
