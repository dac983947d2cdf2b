package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.BindToken
import com.alvatec.farmuser.data.DeviceType
import com.alvatec.farmuser.data.LoginTokenData
import com.alvatec.farmuser.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Repository {
    private val service = initService()


    suspend fun bindSecond(map: Map<String, Any>): Result<BindToken> {
        // The call runs on the IO dispatcher, so callers may suspend here from the main thread.
        // Every method below follows this pattern.
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            // These are added after the base params, so a key in map replaces a base param of the
            // same name.
            params.putAll(map)
            service.bindSecond(params)
        }
    }

    suspend fun bindThird(password: String, map: Map<String, Any>): Result<LoginTokenData> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                // The caller's entries go in before the password fields, so any "password" or
                // "repeat_password" key in map is replaced by the encrypted value.
                putAll(map)
                // This is encrypted once and the same string is sent in both fields, so the server
                // always sees them match.
                val encrypt = encryptRsa(password)
                put("password", encrypt)
                put("repeat_password", encrypt)
            }
            service.bindThird(params)
        }
    }

    suspend fun changeEmail(oldEmail: String, newEmail: String, code: String): Result<Any> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                put("old_email", oldEmail)
                put("new_email", newEmail)
                put("verify_code", code)
            }
            service.changeEmail(params)
        }
    }

    suspend fun changePassword(oldPwd: String, newPwd: String): Result<Any> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                put("old_password", encryptRsa(oldPwd))
                // The new password is encrypted once and reused for both fields; the old one goes
                // through encryptRsa on its own.
                val encryptRsa = encryptRsa(newPwd)
                put("new_password", encryptRsa)
                put("repeat_password", encryptRsa)
            }
            service.changePassword(params)
        }
    }

    suspend fun changePhone(
        prefixOld: String,
        phoneOld: String,
        prefixNew: String,
        phoneNew: String,
        code: String
    ): Result<Any> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                put("old_phone_prefix", prefixOld)
                put("old_phone", phoneOld)
                put("new_phone_prefix", prefixNew)
                put("new_phone", phoneNew)
                put("verify_code", code)
            }
            service.changePhone(params)
        }
    }

    /**
     * This is the same as changePassword but also sends username.
     */
    suspend fun changePwd(username: String, oldPwd: String, newPwd: String): Result<Any> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                put("username", username)
                put("old_password", encryptRsa(oldPwd))
                val encryptRsa = encryptRsa(newPwd)
                put("new_password", encryptRsa)
                put("repeat_password", encryptRsa)
            }
            service.changePwd(params)
        }
    }

    suspend fun checkDevice(sn: String): Result<DeviceType> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                put("sn", sn)
            }
            service.checkDevice(params)
        }
    }

    suspend fun checkEmailCode(email: String, code: String): Result<Any> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                put("email", email)
                put("verify_code", code)
            }
            service.checkEmailCode(params)
        }
    }

    suspend fun checkSmsCode(prefix: String, phone: String, code: String): Result<Any> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                put("phone_prefix", prefix)
                put("phone", phone)
                put("verify_code", code)
            }
            service.checkSmsCode(params)
        }
    }

}
