/*
 * Builds the app's server requests and sends each one as a form-body POST through the xUtils HTTP
 * client. Each method joins ApiConfig's base URL with one endpoint path, fills a RequestParams
 * with body fields, and passes it with the caller's ResultCallback to x.http().post. That call is
 * asynchronous, so the method returns at once and the result arrives later through the callback.
 * Many methods read UserSession.userId() while building the request, so a session must exist
 * before they are called. Paged lists here send a fixed pageSize of 10.
 */
package com.obrobex.meitu.net

import android.util.Log
import com.obrobex.meitu.app.UserSession
import com.obrobex.meitu.util.response.ResultCallback
import org.xutils.common.util.MD5
import org.xutils.http.RequestParams
import org.xutils.x

/**
 * Declared as a Kotlin object, so there is one shared instance and no per-request state is kept
 * between calls; each method builds a fresh RequestParams.
 */
object HttpManager {
    @JvmField
    val instance = this

    /**
     * type goes out as its decimal text, so 1 is sent as "1". No session id is added, so this
     * works before login.
     */
    fun sendCode(phone: String, type: Int, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.sendCode()
        val params = RequestParams(urlString)
        params.addBodyParameter("phone", phone)
        params.addBodyParameter("type", type.toString())
        x.http().post(params, callback)
    }

    /**
     * The password is hashed with xUtils MD5 before it is sent, so the server receives only the
     * digest. phoneLogin, forgetPsd and changePSD use the same call, so the same plain password
     * gives the same sent value in each.
     */
    fun phoneRegist(phone: String, password: String, smsCode: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.phoneRegist()
        val params = RequestParams(urlString)
        params.addBodyParameter("phone", phone)
        params.addBodyParameter("password", MD5.md5(password))
        params.addBodyParameter("smsCode", smsCode)
        x.http().post(params, callback)
    }

    fun phoneLogin(phone: String, password: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.phoneLogin()
        val params = RequestParams(urlString)
        params.addBodyParameter("phone", phone)
        params.addBodyParameter("password", MD5.md5(password))
        x.http().post(params, callback)
    }

    /**
     * Takes the same fields as phoneRegist but posts to the forgetPsd endpoint; the smsCode is
     * sent as given.
     */
    fun forgetPsd(phone: String, password: String, smsCode: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.forgetPsd()
        val params = RequestParams(urlString)
        params.addBodyParameter("phone", phone)
        params.addBodyParameter("password", MD5.md5(password))
        params.addBodyParameter("smsCode", smsCode)
        x.http().post(params, callback)
    }

    /**
     * keyName becomes the form field name, so the caller picks which profile field to change; for
     * example ("nickname", "Tom") sends id plus nickname=Tom. Only one field is sent per call.
     */
    fun editUserinfo(keyName: String, value: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.editUserinfo()
        val params = RequestParams(urlString)
        params.addBodyParameter("id", UserSession.userId())
        params.addBodyParameter(keyName, value)
        x.http().post(params, callback)
        // This runs right after post is queued, not after the response, and it writes the
        // submitted field value to the log.
        Log.d("editUserinfo", "editUserinfo: " + params.bodyParams.toString())
    }

    fun getCar(callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getCar()
        val params = RequestParams(urlString)
        params.addBodyParameter("id", UserSession.userId())
        x.http().post(params, callback)
    }

    /**
     * Only pageNum comes from the caller; the page size is fixed at 10.
     */
    fun getAddressList(pageNum: Int, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.addressList()
        val params = RequestParams(urlString)
        params.addBodyParameter("uid", UserSession.userId())
        params.addBodyParameter("pageNum", pageNum.toString())
        params.addBodyParameter("pageSize", "10")
        x.http().post(params, callback)
    }

    /**
     * Uses the same endpoint as getAddressList but asks for page 1 with size 1, so at most the
     * first entry of the list comes back. Which entry counts as default depends on the order the
     * server returns.
     */
    fun getDefaultAddress(callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.addressList()
        val params = RequestParams(urlString)
        params.addBodyParameter("uid", UserSession.userId())
        params.addBodyParameter("pageNum", "1")
        params.addBodyParameter("pageSize", "1")
        x.http().post(params, callback)
    }

    /**
     * The session uid is added first, then every map entry in the map's own iteration order. An
     * empty map sends only uid.
     */
    fun addEditAddress(par: Map<String, String>, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.addEditAddress()
        val params = RequestParams(urlString)
        params.addBodyParameter("uid", UserSession.userId())
        for ((key, value) in par.entries) {
            params.addBodyParameter(key, value)
        }
        x.http().post(params, callback)
    }

    /**
     * Sends only the address id, with no session uid.
     */
    fun deleteAddress(id: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.deleteAddress()
        val params = RequestParams(urlString)
        params.addBodyParameter("id", id)
        x.http().post(params, callback)
    }

    fun feedBack(content: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.feedBack()
        val params = RequestParams(urlString)
        params.addBodyParameter("uid", UserSession.userId())
        params.addBodyParameter("content", content)
        x.http().post(params, callback)
    }

    /**
     * Sends no body fields at all; the request differs from others only by its endpoint.
     */
    fun getBanner(callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getBanner()
        val params = RequestParams(urlString)
        x.http().post(params, callback)
    }

    /**
     * Page number and size are both fixed, so this always asks for the first 10 items.
     */
    fun getAdvertisement(callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getAdvertisement()
        val params = RequestParams(urlString)
        params.addBodyParameter("pageNum", "1")
        params.addBodyParameter("pageSize", "10")
        x.http().post(params, callback)
    }

    /**
     * The argument order differs from the field names: newPhone is sent as "phone" and oldPhone as
     * "phone1". Swapping the arguments would send them under the wrong names.
     */
    fun changePhone(oldPhone: String, newPhone: String, code: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.changePhone()
        val params = RequestParams(urlString)
        params.addBodyParameter("phone", newPhone)
        params.addBodyParameter("phone1", oldPhone)
        params.addBodyParameter("smsCode", code)
        x.http().post(params, callback)
    }

    /**
     * The account is named by phone, not by the session id, and the password is MD5-hashed as in
     * phoneLogin.
     */
    fun changePSD(phone: String, password: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.changePSD()
        val params = RequestParams(urlString)
        params.addBodyParameter("phone", phone)
        params.addBodyParameter("password", MD5.md5(password))
        x.http().post(params, callback)
    }

    fun getBackground(type: Int, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getBackground()
        val params = RequestParams(urlString)
        params.addBodyParameter("type", type.toString())
        x.http().post(params, callback)
    }

    /**
     * No session id is read here, so this can run before any user is logged in. sex goes out as
     * its decimal text.
     */
    fun otherLogin(nickname: String, img: String, sid: String, sex: Int, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.otherLogin()
        val params = RequestParams(urlString)
        params.addBodyParameter("nickname", nickname)
        params.addBodyParameter("img", img)
        params.addBodyParameter("sid", sid)
        params.addBodyParameter("sex", sex.toString())
        x.http().post(params, callback)
    }

    fun getHomeData(callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getHomeData()
        val params = RequestParams(urlString)
        x.http().post(params, callback)
    }


    /**
     * connect and read timeouts are each set to 60 * 1000 = 60000 ms, which applies only to this
     * request. The session uid is added before the map entries.
     */
    fun saveWork(map: Map<String, String>, callback: ResultCallback<*>) {
        val set = map.entries
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.saveWork()
        val params = RequestParams(urlString)
        params.setConnectTimeout(60 * 1000)//一分钟超时
        params.setReadTimeout(60 * 1000)
        params.addBodyParameter("uid", UserSession.userId())
        for ((key, value) in set) {
            params.addBodyParameter(key, value)
        }
        x.http().post(params, callback)
    }

    /**
     * index is sent as pageNum with a fixed page size of 10, the same paging shape as getSystem
     * and getNotice.
     */
    fun getWorks(index: Int, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getWorks()
        val params = RequestParams(urlString)
        params.addBodyParameter("uid", UserSession.userId())
        params.addBodyParameter("pageNum", index.toString())
        params.addBodyParameter("pageSize", "10")
        x.http().post(params, callback)
    }


    fun getSystem(index: Int, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getSystem()
        val params = RequestParams(urlString)
        params.addBodyParameter("uid", UserSession.userId())
        params.addBodyParameter("pageNum", index.toString())
        params.addBodyParameter("pageSize", "10")
        x.http().post(params, callback)
    }

    /**
     * Ties the phone to the current session user, identified by id rather than uid.
     */
    fun bindPhone(phone: String, smsCode: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.bindPhone()
        val params = RequestParams(urlString)
        params.addBodyParameter("id", UserSession.userId())
        params.addBodyParameter("phone", phone)
        params.addBodyParameter("smsCode", smsCode)
        x.http().post(params, callback)
    }

    /**
     * Identifies the user by the session id; the password string is added to the body exactly as
     * passed in.
     */
    fun bindPassword(password: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.bindPassword()
        val params = RequestParams(urlString)
        params.addBodyParameter("id", UserSession.userId())
        params.addBodyParameter("password", password)
        x.http().post(params, callback)
    }


    /**
     * Looks up by phone alone with no session id, so it can be called before login.
     */
    fun getUserImg(phone: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getUserImg()
        val params = RequestParams(urlString)
        params.addBodyParameter("phone", phone)
        x.http().post(params, callback)
    }

    /**
     * type goes out as its decimal text and is the only field.
     */
    fun getProblems(type: Int, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getProblems()
        val params = RequestParams(urlString)
        params.addBodyParameter("type", type.toString())
        x.http().post(params, callback)
    }

    /**
     * Same shape as getProblems: a single type field on a different endpoint.
     */
    fun templateList(type: Int, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.templateList()
        val params = RequestParams(urlString)
        params.addBodyParameter("type", type.toString())
        x.http().post(params, callback)
    }

    /**
     * Same paging fields as getWorks, with uid added last; field order has no effect on meaning in
     * a form body.
     */
    fun getNotice(index: Int, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getNotice()
        val params = RequestParams(urlString)
        params.addBodyParameter("pageNum", index.toString())
        params.addBodyParameter("pageSize", "10")
        params.addBodyParameter("uid", UserSession.userId())
        x.http().post(params, callback)
    }

    fun getPrintData(callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getPrintData()
        val params = RequestParams(urlString)
        params.addBodyParameter("uid", UserSession.userId())
        x.http().post(params, callback)
    }

    /**
     * Map entries are added first and the session uid last, the reverse of addEditAddress and
     * creatOrder.
     */
    fun addCar(map: HashMap<String, String>, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.addCar()
        val params = RequestParams(urlString)
        for ((key, value) in map.entries) {
            params.addBodyParameter(key, value)
        }
        params.addBodyParameter("uid", UserSession.userId())
        x.http().post(params, callback)
    }

    /**
     * Sends both the car id and the session uid.
     */
    fun deleteCar(id: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.deleteCar()
        val params = RequestParams(urlString)
        params.addBodyParameter("id", id)
        params.addBodyParameter("uid", UserSession.userId())
        x.http().post(params, callback)
    }

    /**
     * The single id argument is sent under the key "ids".
     */
    fun deleteWork(id: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.deleteWork()
        val params = RequestParams(urlString)
        params.addBodyParameter("ids", id)
        x.http().post(params, callback)
    }

    /**
     * The session uid is added first, then every map entry; an empty map sends only uid.
     */
    fun creatOrder(map: HashMap<String, String>, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.creatOrder()
        val params = RequestParams(urlString)
        params.addBodyParameter("uid", UserSession.userId())
        for ((key, value) in map.entries) {
            params.addBodyParameter(key, value)
        }
        x.http().post(params, callback)
    }

    /**
     * state is sent with the paging fields; index becomes pageNum with a fixed size of 10.
     */
    fun getOrderList(index: Int, state: Int, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.orderList()
        val params = RequestParams(urlString)
        params.addBodyParameter("uid", UserSession.userId())
        params.addBodyParameter("state", state.toString())
        params.addBodyParameter("pageNum", index.toString())
        params.addBodyParameter("pageSize", "10")
        x.http().post(params, callback)
    }

    /**
     * The order is named by ordernum, and type is sent as its decimal text.
     */
    fun pay(type: Int, ordernum: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.pay()
        val params = RequestParams(urlString)
        params.addBodyParameter("ordernum", ordernum)
        params.addBodyParameter("type", type.toString())
        x.http().post(params, callback)
    }

    /**
     * The Int id is turned into text, so 42 is sent as "42"; no session uid is added.
     */
    fun deleteOrder(id: Int, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.deleteOrder()
        val params = RequestParams(urlString)
        params.addBodyParameter("id", id.toString())
        x.http().post(params, callback)
    }

    /**
     * Same request shape as deleteOrder: only the order id, posted to the cancleOrder endpoint.
     */
    fun cancleOrder(id: Int, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.cancleOrder()
        val params = RequestParams(urlString)
        params.addBodyParameter("id", id.toString())
        x.http().post(params, callback)
    }

    /**
     * No session id is added, so the list does not depend on the logged-in user.
     */
    fun getRahmen(index: Int, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getRahmen()
        val params = RequestParams(urlString)
        params.addBodyParameter("pageNum", index.toString())
        params.addBodyParameter("pageSize", "10")
        x.http().post(params, callback)
    }

    /**
     * Reads the profile of the session user by sending its id.
     */
    fun getUserinfo(callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getUserinfo()
        val params = RequestParams(urlString)
        params.addBodyParameter("id", UserSession.userId())
        x.http().post(params, callback)
    }

    /**
     * Same shape as deleteOrder: only the Int id as text, posted to the confirm endpoint.
     */
    fun confirm(id: Int, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.confirm()
        val params = RequestParams(urlString)
        params.addBodyParameter("id", id.toString())
        x.http().post(params, callback)
    }

    /**
     * The id argument is sent under the key "wid".
     */
    fun getSharePath(id: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getSharePath()
        val params = RequestParams(urlString)
        params.addBodyParameter("wid", id)
        x.http().post(params, callback)
    }

    /**
     * Sends the id string as given, with no session id.
     */
    fun getExpress(id: String, callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getExpress()
        val params = RequestParams(urlString)
        params.addBodyParameter("id", id)
        x.http().post(params, callback)
    }

    /**
     * Sends only the session uid, matching the uid that getNotice sends.
     */
    fun getNoticeNum(callback: ResultCallback<*>) {
        val urlString = ApiConfig.getBaseUrl() + ApiConfig.getNoticeNum()
        val params = RequestParams(urlString)
        params.addBodyParameter("uid", UserSession.userId())
        x.http().post(params, callback)
    }

}
