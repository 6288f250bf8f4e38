/*
 * Adapts xUtils callbacks carrying a BaseResponse into the success, failed and finished hooks that
 * a subclass implements. Code 0 counts as success, and the data text is turned into T, the type
 * argument the subclass binds. Any other code calls failed with the server message. Some network
 * errors only show a toast, and the rest reach failed with code 0.
 */
package com.obrobex.meitu.util.response

import android.util.Log
import com.google.gson.Gson
import com.xilada.xldutils.utils.Toast
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.xutils.common.Callback
import org.xutils.x

/**
 * 接口回调
 */
abstract class ResultCallback<T> : Callback.CommonCallback<BaseResponse> {

    private val dataKey = "data"


    override fun onSuccess(result: BaseResponse) {
        val code = result.code
        if (code == 0) {
            val data = result.data
            val gson = Gson()
            val type = resolveResultType()
            // When T is String, the data text is handed over as it is and Gson is skipped.
            if (String::class.java == type) {
                success(data as T, result.msg, code, gson)
            } else {
                success(gson.fromJson<T>(data, type), result.msg, code, gson)
            }
        } else {
            failed(result.msg, code)
        }
    }

    override fun onError(ex: Throwable, isOnCallback: Boolean) {
        Log.e("CallBack", "onError: " + ex.message)
        if (ex.localizedMessage == "Connection refused" || ex.localizedMessage == "Not Found") {
            // 服务器异常
            Toast.create(x.app().applicationContext)
                .show("服务器异常，稍后再试...")
        } else if (ex.localizedMessage == "connect timed out"
                || ex.localizedMessage == "timeout") {
            Toast.create(x.app().applicationContext)
                .show("请求超时")
        } else {
            failed(ex.localizedMessage, 0)
        }
    }

    override fun onCancelled(cex: Callback.CancelledException) {

    }

    override fun onFinished() {
        finished()
    }

    abstract fun success(data: T?, msg: String?, code: Int, gson: Gson)
    abstract fun failed(ex: String?, code: Int)
    abstract fun finished()

    // 获取泛型
    private fun resolveResultType(): Type {
        // Needs a subclass that names T, such as object : ResultCallback<String>(). An
        // unparameterized subclass yields a plain Class here and throws.
        val base = this.javaClass.genericSuperclass
        if (base is Class<*>) {
            throw RuntimeException("Missing type")
        } else {
            return (base as ParameterizedType).actualTypeArguments[0]
        }
    }

}
