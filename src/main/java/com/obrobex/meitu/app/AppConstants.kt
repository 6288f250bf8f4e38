package com.obrobex.meitu.app

import com.obrobex.meitu.net.ApiConfig

/**
 * Event codes (EventMessage.what) and the app's configuration.
 */
object AppConstants {
    @JvmField
    val instance = this

    val toHome = 1
    val bookOrder = 2
    val finishChoose = 3
    val makeOrder = 4
    val messageReceive = 5
    val photoListRefresh = 6
    val photoSelectChanged = 7
    val polaroidOrder = 8
    val printOrder = 9
    val registSuccess = 10
    val relogin = 11
    val selectChange = 12
    val userinfoChange = 13

    /** Price of one polaroid card. */
    val polaroidPrice = 1.5

    val qqAppId = "meitu-qq"
    val qqAppKey = "meitu-qq-key"
    val wxAppId = "meitu-wx"
    val wxAppSecret = "meitu-wx-secret"
    val wbAppId = "meitu-wb"
    val wbAppSecret = "meitu-wb-secret"
    val serviceQq = "10001"
    val serviceTel = "400-800-1234"

    object AppConfig {
        const val bucketName = "meitu"
        /** Object storage endpoint: setting "meitu.oss", by default the stub server. */
        val ossEndpoint: String
            get() = System.getProperty("meitu.oss", "http://127.0.0.1:18080")
        /** Temporary storage keys (STS), handed out fresh by the API server: "oss/sts" on "meitu.server". */
        val ossStsUrl: String
            get() = ApiConfig.getBaseUrl() + "oss/sts"
    }
}
