package com.alvatec.farmuser.data

/**
 * The signed-in user together with the farm chosen for this session.
 */
data class User(
    var id: Int,
    var nickname: String?,
    var image: String?,
    var company: String?,
    var phone_prefix: String?,
    var phone: String?,
    var email: String?,
    var weixin_nickname: String?,
    var personal_version: String?,
    var farm_id: Int,
    var farm_name: String?
) {
    /**
     * Whether the chosen farm keeps goods in batches, copied from the farm. Declared in the body,
     * so equals, hashCode and copy ignore it; Gson still stores it with the cached user.
     */
    @JvmField
    var batch: Boolean = false

    var isBatch: Boolean
        get() = batch
        set(value) {
            batch = value
        }

    /**
     * A WeChat account counts as bound while its nickname is known.
     */
    val isBindWeChat: Boolean
        get() = !weixin_nickname.isNullOrEmpty()
}
