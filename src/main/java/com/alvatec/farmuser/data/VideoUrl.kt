/*
 * Holds two nullable video address strings, url and url_app.
 */
package com.alvatec.farmuser.data

data class VideoUrl(
        var url: String?,
        var url_app: String?
)
