package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.DeviceNode
import com.alvatec.farmuser.data.MessageOverview
import com.alvatec.farmuser.data.PasswordToken
import com.alvatec.farmuser.data.Result
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext

// Suspend functions that call the remote API on the IO dispatcher, sending the shared
// base parameters plus each call's own values.
class Repository(
    private val service: Api
) {
    /**
     * Sends only the shared base parameters.
     */
    suspend fun overview(): Result<List<MessageOverview>> = withContext(IO) {
        val hashParams1 = getBaseParams()
        service.overview(hashParams1)
    }

    suspend fun postNodeAction(
            id: Int,
            nodeId: Int,
            action: Int
    ): Result<Any> = withContext(IO) {
        val hashParams1 = getBaseParams()
        // Per-call values go in after the base parameters, so a base entry with the same name is
        // overridden.
        hashParams1["id"] = id
        hashParams1["node_id"] = nodeId
        hashParams1["action"] = action
        service.postNodeAction(hashParams1)
    }

    suspend fun regetNodeListStep1(id: Int): Result<Any> = withContext(IO) {
        val hashParams1 = getBaseParams()
        // The parameter is sent as "device_id" here, while postNodeAction and remainData send
        // their id as "id".
        hashParams1["device_id"] = id
        service.regetNodeListStep1(hashParams1)
    }
    suspend fun regetNodeListStep2(id: Int): Result<List<DeviceNode>> = withContext(IO) {
        val hashParams1 = getBaseParams()
        hashParams1["device_id"] = id
        service.regetNodeListStep2(hashParams1)
    }

    suspend fun registerOne(
            map: Map<String, Any>
    ): Result<Any> = withContext(IO) {
        val hashParams1 = getBaseParams()
        // Caller entries are written over the base parameters, so a key that matches a base key
        // replaces the shared value.
        for (entry in map.entries) hashParams1[entry.key] = entry.value
        service.registerOne(hashParams1)
    }

    suspend fun registerThree(
            password: String,
            map: Map<String, Any>
    ): Result<Any> = withContext(IO) {
        val hashParams1 = getBaseParams()
        for (entry in map.entries) hashParams1[entry.key] = entry.value
        // Set after the loop so that any "password" entry in map is replaced by the RSA-encrypted
        // value and the plain text is never sent.
        hashParams1["password"] = encryptRsa(password)
        service.registerThree(hashParams1)
    }

    suspend fun registerTwo(
            map: Map<String, Any>
    ): Result<PasswordToken> = withContext(IO) {
        val hashParams1 = getBaseParams()
        for (entry in map.entries) hashParams1[entry.key] = entry.value
        service.registerTwo(hashParams1)
    }

    suspend fun remainData(
            id: Int
    ):
            Result<String> = withContext(IO) {
        val hashParams1 = getBaseParams()
        hashParams1["id"] = id
        service.remainData(hashParams1)
    }

    suspend fun reportNodeStatus(id: Int): Result<Any> = withContext(IO) {
        val hashParams1 = getBaseParams()
        hashParams1["device_id"] = id
        service.reportNodeStatus(hashParams1)
    }

    suspend fun scoreWorker(
            planId: Int,
            userId: Int,
            score: Int
    ): Result<Any> = withContext(IO) {
        val hashParams1 = getBaseParams()
        hashParams1["plan_id"] = planId
        hashParams1["user_id"] = userId
        hashParams1["score"] = score
        service.scoreWorker(hashParams1)
    }

}
