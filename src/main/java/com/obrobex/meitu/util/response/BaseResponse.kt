package com.obrobex.meitu.util.response

import org.xutils.http.annotation.HttpResponse

/**
 * The server's reply {code, msg, data}; xUtils hands the body to JsonResponseParser.
 */
@HttpResponse(parser = JsonResponseParser::class)
class BaseResponse(val code: Int, val data: String, val msg: String)
