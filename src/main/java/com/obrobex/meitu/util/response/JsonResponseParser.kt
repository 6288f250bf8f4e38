/*
 * Turns each raw response string into a BaseResponse from its JSON code, msg and data fields, and
 * logs the request parameters and status code when xUtils checks the response.
 */
package com.obrobex.meitu.util.response

import android.util.Log
import java.lang.reflect.Type
import org.json.JSONObject
import org.xutils.http.app.ResponseParser
import org.xutils.http.request.UriRequest

/**
 * 返回值解析
 */
class JsonResponseParser : ResponseParser {
    override fun checkResponse(request: UriRequest) {
        Log.d("HttpRequest",
                "Request:${request.params}\nResponseCode:${request.responseCode}")
    }

    override fun parse(resultType: Type, resultClass: Class<*>, result: String): BaseResponse {
        val resultObj = JSONObject(result)
        val code = resultObj.getInt("code")
        val msg = resultObj.getString("msg")
        // data is read as text, so a nested JSON object or array reaches ResultCallback still
        // unparsed.
        val data = resultObj.getString("data")
        return BaseResponse(code, data, msg)
    }

}
