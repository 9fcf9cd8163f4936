package com.velrator.liuliang.net

class UrlConfig {
    /**
     * Each endpoint is a complete URL built from RELEASE_BASE_URL at class load.
     */
    companion object {

        /**
         * base url; the system property api.base.url points it elsewhere (the API stand-in here)
         */
        private val RELEASE_BASE_URL = System.getProperty("api.base.url", "http://api.example/api/")
        private val DEBUG_BASE_URL = "http://203.0.113.10:8050/api/"

        /**
         * 注册协议地址
         * */
        val REG_PROTOCOL = "http://web.example/#/protocol"
        /**
         * 首页banner数据
         * */
        val BANNER_DATA = RELEASE_BASE_URL + "banner/lists"
        /**
         * 首页推荐列表
         * */
        val HOME_RECOMMEND_LIST = RELEASE_BASE_URL + "banner/recommend"
        /**
         * 产品列表
         * */
        val PRODUCT_LIST = RELEASE_BASE_URL + "product/lists"
        /**
         * 登录接口
         * */
        val LOGIN = RELEASE_BASE_URL + "user/login"
        /**
         * 发送短信验证码接口
         * */
        val SMS_CODE = RELEASE_BASE_URL + "code/send"
    }


}
