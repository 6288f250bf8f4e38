/*
 * Builds request addresses: getBaseUrl reads the system property on each call and makes sure the
 * result ends with "/". The other functions return fixed relative paths, which are joined to that
 * base.
 */
package com.obrobex.meitu.net

/**
 * Server address and endpoint paths. The base URL is the setting (system property) "meitu.server",
 * by default the stub server on loopback; every path is relative to it.
 */
object ApiConfig {
    @JvmField
    val instance = this

    fun getBaseUrl(): String {
        // Read again on every call, so a property set later takes effect on the next call without
        // restarting.
        val url = System.getProperty("meitu.server", "http://127.0.0.1:18080/")
        return if (url.endsWith("/")) url else "$url/"
    }

    /** Help, introduce and agreement pages, chosen by "?type=N". */
    fun getPath() = "h5/page"
    /**
     * Returns the same string as getPath.
     */
    fun getH5Path() = "h5/page"
    fun getAboutUsPath() = "h5/about"

    /**
     * These paths have no leading slash, so appending one to getBaseUrl gives a single slash
     * between base and path.
     */
    fun sendCode() = "api/sendCode"
    fun phoneRegist() = "api/phoneRegist"
    fun phoneLogin() = "api/phoneLogin"
    fun forgetPsd() = "api/forgetPsd"
    fun editUserinfo() = "api/editUserinfo"
    fun getCar() = "api/getCar"
    fun addressList() = "api/addressList"
    fun addEditAddress() = "api/addEditAddress"
    fun deleteAddress() = "api/deleteAddress"
    fun feedBack() = "api/feedBack"
    fun getBanner() = "api/getBanner"
    fun getAdvertisement() = "api/getAdvertisement"
    fun changePhone() = "api/changePhone"
    fun changePSD() = "api/changePSD"
    fun getBackground() = "api/getBackground"
    fun otherLogin() = "api/otherLogin"
    fun getHomeData() = "api/getHomeData"
    fun saveWork() = "api/saveWork"
    fun getWorks() = "api/getWorks"
    fun getSystem() = "api/getSystem"
    fun bindPhone() = "api/bindPhone"
    fun bindPassword() = "api/bindPassword"
    fun getUserImg() = "api/getUserImg"
    fun getProblems() = "api/getProblems"
    fun templateList() = "api/templateList"
    fun getNotice() = "api/getNotice"
    fun getPrintData() = "api/getPrintData"
    fun addCar() = "api/addCar"
    fun deleteCar() = "api/deleteCar"
    fun deleteWork() = "api/deleteWork"
    fun creatOrder() = "api/creatOrder"
    fun orderList() = "api/orderList"
    fun pay() = "api/pay"
    fun deleteOrder() = "api/deleteOrder"
    fun cancleOrder() = "api/cancleOrder"
    fun getRahmen() = "api/getRahmen"
    fun getUserinfo() = "api/getUserinfo"
    fun confirm() = "api/confirm"
    fun getSharePath() = "api/getSharePath"
    fun getExpress() = "api/getExpress"
    fun getNoticeNum() = "api/getNoticeNum"
}
