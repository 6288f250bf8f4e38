/*
 * Builds file URLs for HTML pages bundled in the app's assets, one helper per photoAlbum
 * subfolder, by adding .html to the given name.
 */
package com.obrobex.meitu.util

/**
 * 该类用于配置路径并拼接相应的字符串转成URL字符串
 */
object PathName {
    fun bookPath(name: String): String = "file:///android_asset/photoAlbum/photoBook/$name.html"
    fun calendarPath(name: String): String = "file:///android_asset/photoAlbum/deskCalendar/$name.html"
    fun makePath(name: String): String = "file:///android_asset/photoAlbum/personality/$name.html"
    fun musicPath(name: String): String = "file:///android_asset/photoAlbum/music/$name.html"
}
