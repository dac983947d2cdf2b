/*
 * Keeps the app's session and per-user settings in MMKV key-value storage, with Gson turning
 * objects into JSON strings or string sets. initCache must run first, since every accessor reads
 * or writes the shared kv instance. Several values are also held in memory: token, authorization,
 * language, public key, farm, permission list and the LiveData user, so repeat reads can skip
 * storage. Quick-channel, goods and draft caches use keys built from the current user's id and
 * farm_id. Reads of those keys therefore depend on user already being set.
 */
package com.alvatec.farmuser.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.donglee.R
import com.tencent.mmkv.MMKV

/**
 * description: 数据缓存类
 */
object Cache {
    /**
     * Set only by initCache; touching any accessor before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var kv: MMKV
    private val gson = Gson()
    private const val USER = "USER"
    private const val FARM = "CACHE_FARM"
    private const val FARM_ID = "FARM_ID"
    private const val AUTHORIZATION = "AUTHORIZATION"
    private const val FCM_TOKEN = "FCM_TOKEN"
    private const val LANGUAGE = "LANGUAGE"
    private const val SIMPLE_FARM_CACHE = "SIMPLE_FARM_CACHE"
    private const val QUICK_CHANNEL = "QUICK_CHANNEL"
    private const val OTHER_CHANNEL = "OTHER_CHANNEL"
    private const val LOGIN_USER_AUTH_JSON = "LOGIN_USER_AUTH_JSON"
    private const val NEED_UPDATE = "NEED_UPDATE"
    private const val LOGIN_USER_GOODS_JSON = "LOGIN_USER_GOODS_JSON"
    private const val IN_HOUSE = "IN_HOUSE"
    private const val OUT_HOUSE = "OUT_HOUSE"
    private const val PRIVACY = "PRIVACY"
    private const val LAST_USER_BEAN = "LAST_USER_BEAN"
    private const val PDKEY_LOGIN_LAST_USER_NAME = "PDKEY_LOGIN_USER_NAME"
    private const val PUBLIC_KEY = "PUBLIC_KEY"
    private const val LAST_USER: String = "LAST_USER"

    /**
     * In-memory copies. The string getters treat null or empty as not loaded and read storage
     * again, so an empty stored value is re-read on every access.
     */
    private var cachedToken: String? = null
    private var cachedPublicKey: String? = null
    private var cachedAuthorization: String? = null
    private var cachedFarm: CacheFarm? = null
    private var cachedLanguage: String? = null

    /**
     * Holds the logged-in user so observers see changes made through the user setter.
     */
    val dynamicUser: MutableLiveData<User?> = MutableLiveData()

    /**
     * Must be called once, before any other member of Cache is used.
     */
    fun initCache(context: Context) {
        MMKV.initialize(context)
        kv = MMKV.defaultMMKV()
    }

    /**
     * A null login skips both writes, so the previous last-user name and bean are kept.
     */
    fun saveUserCache(login: Login?, user: String) {
        if (login != null) {
            kv.encode(LAST_USER, user)
            kv.encode(LAST_USER_BEAN, login)
        }
    }

    var token: String?
        get() {
            // Loads from storage only while the cached token is null or empty; after that the
            // field is returned directly.
            return if (cachedToken.isNullOrEmpty()) {
                cachedToken = kv.decodeString(FCM_TOKEN)
                cachedToken
            } else cachedToken
        }
        set(value) {
            cachedToken = value
            kv.encode(FCM_TOKEN, value)
        }

    /**
     * 保存用户信息
     */
    var user: User?
        get() {
            // A null LiveData value means not yet loaded. The getter reads storage, and an empty
            // or missing entry yields null without touching dynamicUser.
            if (dynamicUser.value == null) {
                val cache = kv.decodeString(USER)
                if (cache.isNullOrEmpty()) return null
                dynamicUser.value = gson.fromJson(cache, User::class.java)
            }
            return dynamicUser.value
        }
        set(value) {
            // Updates observers and storage together, so the getter's fast path and the stored
            // JSON stay in step.
            dynamicUser.value = value
            kv.encode(USER, gson.toJson(value))
        }

    /**
     * 判断当前登录用户是否为普通版租户，未登录时视为普通版
     */
    val isPersonalVersion: Boolean
        get() {
            // With no user logged in, the account counts as the personal version.
            if (user == null) {
                return true
            }
            return user?.personal_version == AppConfig.PERSONAL_VERSION
        }

    /**
     * 当前用户是否登陆，等同于user不为null
     */
    val isUserLogged: Boolean
        get() = user != null

    var cacheFarm: CacheFarm?
        get() {
            // Returns the in-memory farm once loaded; otherwise it decodes the stored JSON and
            // caches the result.
            if (cachedFarm != null)
                return cachedFarm
            val cache = kv.decodeString(FARM)
            if (cache.isNullOrEmpty())
                return null
            cachedFarm = gson.fromJson(cache, CacheFarm::class.java)
            return cachedFarm
        }
        set(value) {
            cachedFarm = value
            kv.encode(FARM, gson.toJson(value))
        }

    /**
     * Stored as a string set, so the order of the list is not kept and farms with identical JSON
     * collapse into one entry.
     */
    var farm: List<SimpleFarm>
        get() {
            val cache = kv.decodeStringSet(SIMPLE_FARM_CACHE) ?: return emptyList()
            val farm: MutableList<SimpleFarm> = ArrayList()
            for (json in cache) {
                farm.add(gson.fromJson(json, SimpleFarm::class.java))
            }
            return farm
        }
        set(farm) {
            kv.encode(SIMPLE_FARM_CACHE, farm.map { gson.toJson(it) }.toSet())
        }

    var authorization: String?
        get() {
            if (cachedAuthorization.isNullOrEmpty()) {
                cachedAuthorization = kv.decodeString(AUTHORIZATION)
            }
            return cachedAuthorization
        }
        set(authorization) {
            cachedAuthorization = authorization
            kv.encode(AUTHORIZATION, authorization)
        }

    var language: String?
        get() {
            if (cachedLanguage.isNullOrEmpty()) {
                cachedLanguage = kv.decodeString(LANGUAGE)
            }
            return cachedLanguage
        }
        set(language) {
            cachedLanguage = language
            kv.encode(LANGUAGE, language)
        }

    /**
     * 快捷操作栏,显示的项目条目,和用户有关
     */
    val quickChannel: List<ItemQuickChannel>
        get() {
            // The key joins the prefix with user id and farm_id, for example user 5 on farm 3
            // gives QUICK_CHANNEL5_3. With no user, Kotlin interpolates null and the key becomes
            // QUICK_CHANNELnull_null.
            val cache = kv.decodeStringSet("$QUICK_CHANNEL${user?.id}_${user?.farm_id}") ?: emptySet()
            return cache.map {
                gson.fromJson(it, ItemQuickChannel::class.java)
            }.toMutableList().apply {
                // Sorting by index restores the display order that the string set storage loses.
                if (size > 1)
                    sortBy { it.index }
            }
        }

    /**
     * Saves under the same user-and-farm key that the quickChannel getter reads.
     */
    fun saveQuickChannel(list: List<ItemQuickChannel>) {
        kv.encode("$QUICK_CHANNEL${user?.id}_${user?.farm_id}", list.map { gson.toJson(it) }.toSet())
    }

    /**
     * 快捷操作栏,未显示的项目条目,和用户有关
     */
    val otherChannel: List<ItemQuickChannel>
        get() {
            // Same per-user key scheme as quickChannel, under the OTHER_CHANNEL prefix.
            val mutableList = kv.decodeStringSet("$OTHER_CHANNEL${user?.id}_${user?.farm_id}") ?: emptySet()
            return mutableList.map {
                gson.fromJson(it, ItemQuickChannel::class.java)
            }.toMutableList().apply {
                if (size > 1)
                    sortBy { it.index }
            }
        }

    fun saveOtherChannel(list: List<ItemQuickChannel>) {
        kv.encode(
            "$OTHER_CHANNEL${user?.id}_${user?.farm_id}", list.map {
                gson.toJson(it)
            }.toSet()
        )
    }

    /**
     * In-memory permission list. It is filled by the auth setter, and the getter returns it when
     * it is non-empty.
     */
    private var authList = arrayListOf<Auth>()
    var auth: List<Auth>
        get() {
            if (authList.isNotEmpty())
                return authList
            // When the memory list is empty, the getter decodes the stored set and returns a new
            // list.
            val authJson = kv.decodeStringSet(LOGIN_USER_AUTH_JSON) ?: return emptyList()
            val list = ArrayList<Auth>()
            for (json in authJson) {
                list.add(gson.fromJson(json, Auth::class.java))
            }
            return list
        }
        set(auth) {
            // Replaces the memory list and the stored set together, so both reflect the same
            // permissions.
            authList.clear()
            authList.addAll(auth)
            kv.encode(LOGIN_USER_AUTH_JSON, auth.map { gson.toJson(it) }.toSet())
        }

    /**
     * Defaults to true when nothing has been stored yet.
     */
    fun needCheckUpdate(): Boolean = kv.decodeBool(NEED_UPDATE, true)

    fun setCheckUpdate(need: Boolean) {
        kv.encode(NEED_UPDATE, need)
    }

    fun saveGoodsList(list: List<Goods>) {
        kv.encode("$LOGIN_USER_GOODS_JSON${user?.id}_${user?.farm_id}", list.map { gson.toJson(it) }.toSet())
    }

    fun getGoodsList(): List<Goods> {
        // A missing entry yields an empty list. The order follows the string set, not the order in
        // which the goods were saved.
        val json = kv.decodeStringSet("$LOGIN_USER_GOODS_JSON${user?.id}_${user?.farm_id}") ?: emptySet()
        return json.map {
            gson.fromJson(it, Goods::class.java)
        }
    }

    fun saveAddHarvestCache(cache: CacheHarvest) {
        // The harvest draft uses the FARM_ID prefix plus user id and farm_id, so each user and
        // farm keeps its own draft.
        kv.encode("$FARM_ID${user?.id}_${user?.farm_id}", gson.toJson(cache))
    }

    fun getAddHarvestCache(): CacheHarvest? {
        return kv.decodeString("$FARM_ID${user?.id}_${user?.farm_id}")?.let {
            gson.fromJson(it, CacheHarvest::class.java)
        }
    }


    fun saveInHouseCache(cache: CacheInHouse) {
        kv.encode("$IN_HOUSE${user?.id}_${user?.farm_id}", gson.toJson(cache))
    }

    fun getInHouseCache(): CacheInHouse? {
        return kv.decodeString("$IN_HOUSE${user?.id}_${user?.farm_id}")?.let { gson.fromJson(it, CacheInHouse::class.java) }
    }

    fun saveOutHouseCache(cache: CacheOutHouse) {
        kv.encode("$OUT_HOUSE${user?.id}_${user?.farm_id}", gson.toJson(cache))
    }

    fun getOutHouseCache(): CacheOutHouse? {
        return kv.decodeString("$OUT_HOUSE${user?.id}_${user?.farm_id}")?.let { gson.fromJson(it, CacheOutHouse::class.java) }
    }

    /**
     * A logged-out user gets false and has the permission list cleared. Otherwise the first entry
     * whose id matches decides the result, and only status 1 grants the permission.
     */
    fun hasAuth(authId: Int): Boolean {
        val log: String
        if (!isUserLogged) {
            auth = emptyList()
            log = "检查用户权限ID：$authId；未获得该权限原因：用户未登录"
        } else {
            for (it in auth) {
                //检查到有authId，则返回状态值，1为有权限
                if (it.id == authId) {
                    return it.status == 1
                }
            }
            // Reached when no entry matched, so a permission missing from the list counts as not
            // granted.
            log = "检查用户权限ID：$authId；未获得该权限原因：未在权限列表中匹配到authId"
        }
        kd(log)
        return false
    }

    /**
     * Resets the shown list to six default entries and clears the hidden list for the current
     * user's key.
     */
    fun initChannel() {
        val list = listOf(
            ItemQuickChannel("", R.drawable.ic_quick_add_plan, R.color.color_327ee8, 1, 0, 0, 0),
            ItemQuickChannel("", R.drawable.ic_quick_add_record, R.color.color_00d5c1, 7, 0, 0, 1),
            ItemQuickChannel("", R.drawable.ic_quick_add_plot, R.color.color_894bed, 8, 0, 0, 2),
            ItemQuickChannel("", R.drawable.ic_quick_channel_add_device, R.color.color_894bed, 9, 0, 0, 3),
            ItemQuickChannel("", R.drawable.ic_quick_in_house, R.color.color_fac908, 4, 0, 0, 4),
            ItemQuickChannel("", R.drawable.ic_quick_out_house, R.color.color_fac908, 3, 0, 0, 5)
        )
        saveQuickChannel(list)
        saveOtherChannel(listOf())
    }

    /**
     * 类型为10或11的快捷条目，仅在其id仍存在于给定列表中时保留
     */
    fun updateQuickChannel(list: List<FarmingCate>?) {
        // A null or empty list returns early and leaves both stored lists unchanged.
        if (list.isNullOrEmpty()) return
        val ids = list.map { it.id }
        val quick = quickChannel.filter {
            // Entries of type 10 or 11 are kept only if their id is in the given list, and all
            // other types are kept. For example, ids [2, 4] keep a type-10 entry with id 4 and
            // drop one with id 7.
            if (it.type != 10 && it.type != 11) true else ids.contains(it.id)
        }
        val other = otherChannel.filter {
            if (it.type != 10 && it.type != 11) true else ids.contains(it.id)
        }
        saveQuickChannel(quick)
        saveOtherChannel(other)
    }

    /**
     * Defaults to false until a value has been stored.
     */
    var privacy: Boolean
        get() = kv.decodeBool(PRIVACY, false)
        set(value) {
            kv.encode(PRIVACY, value)
        }

    var publicKey: String?
        get() {
            if (cachedPublicKey.isNullOrEmpty()) {
                cachedPublicKey = kv.decodeString(PUBLIC_KEY)
            }
            return cachedPublicKey
        }
        set(publicKey) {
            cachedPublicKey = publicKey
            kv.encode(PUBLIC_KEY, publicKey)
        }

    /**
     * Uses the stored public key when present; otherwise it falls back to the built-in constant
     * string.
     */
    val key: String
        get() = if (publicKey.isNullOrEmpty())
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAt0BILLRRoF7RqH4KVB2gaPulWzePS+LXJm72y1Dx5EFqGlmdFPmoBm+VQtzDxeCvYwnu1WSCz3PVJIfZlZ/8BZg4j2yyLi+LwBWTsIxbocJcVR3RSb5bL4yRqGxE9IBRU2baT53WE+Ix1Ws3R/JOMtSPg1W1kDcoxZghQLKfMWHjV+zlnCCEIft9wSmZXh+tQOoR4d2pUoVwLU+KUMRXjNWN50h0K3itgPbKv+7KF3a/MDMgfC11LBX1aKSAX5LswD10uvAMw/0JNDH5VK7wRwbnnOHjI5MLE3XNWzWbCzQ5sQrBgpc+n6U8eiyWFbJIORqJYBfuBxyqHAwFiLPAOQIDAQAB"
        else publicKey ?: ""

}
