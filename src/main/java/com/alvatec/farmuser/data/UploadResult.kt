package com.alvatec.farmuser.data

/**
 * A stored upload: src is the path sent back to the server, base_url + src the address to show.
 */
data class UploadResult(
    var base_url: String?,
    var src: String?
) {
    /**
     * "" when nothing is stored, as for the add-picture placeholder.
     */
    fun url(): String = (base_url ?: "") + (src ?: "")

    val url: String
        get() = url()
}
