package com.obrobex.meitu.app

import android.content.Context
import com.google.gson.Gson
import com.obrobex.meitu.model.BackgroundBean
import com.obrobex.meitu.model.LoginBean
import org.xutils.x

/**
 * The logged-in user, kept in SharedPreferences.
 */
object UserSession {
    @JvmField
    val instance = this

    private const val KEY_USER = "user"

    private fun prefs() = x.app().getSharedPreferences("user_session", Context.MODE_PRIVATE)

    fun isLogin(): Boolean = getLoginBean() != null

    fun getLoginBean(): LoginBean? {
        val json = prefs().getString(KEY_USER, null) ?: return null
        return Gson().fromJson(json, LoginBean::class.java)
    }

    fun saveLoginBean(bean: LoginBean) {
        prefs().edit().putString(KEY_USER, Gson().toJson(bean)).apply()
    }

    fun clear() {
        prefs().edit().remove(KEY_USER).apply()
    }

    /** The user's id, or "" when logged out. */
    @JvmStatic
    fun userId(): String = getLoginBean()?.id ?: ""

    /** Backgrounds of the last loaded product and the upload folder. */
    object BackgroundCache {
        @JvmStatic
        var backgrounds = ArrayList<BackgroundBean>()
        @JvmStatic
        var uploadPath: String? = null
    }
}
