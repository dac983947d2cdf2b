package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.UploadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

// This file shows part of the Repository class. This part holds the suspend calls
// that send board, chart, device, image, node, threshold and token updates, and the
// file uploads, to the server. Members used here and declared in other parts:
//   private fun getBaseParams(): MutableMap<String, Any>
class Repository(private val apiService: Api) {

    // Initialized in the other parts of the class.
    private val version: String
    private val deviceId: String

    /**
     * The request runs on Dispatchers.IO, so callers may suspend here from the main thread.
     */
    suspend fun updateImages(id: Int, images: List<String>): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["green_house_id"] = id
        params["images"] = images
        apiService.updateImages(params)
    }

    suspend fun updateChartOption(p: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        // Entries from p are written after the base params, so a key in both maps is sent with the
        // caller's value.
        for (entry in p.entries) {
            params[entry.key] = entry.value
        }

        apiService.updateChartOption(params)
    }

    suspend fun updateNode(id: Int, nodeId: Int, name: String): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()

        params["id"] = id
        params["node_id"] = nodeId
        params["name"] = name

        apiService.updateNode(params)
    }

    suspend fun updateThreshold(p: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        // Same merge as updateChartOption: a caller entry replaces a base param with the same key.
        for (entry in p.entries) {
            params[entry.key] = entry.value
        }

        apiService.updateThreshold(params)
    }
    suspend fun updateDevice(p: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        // A caller entry replaces a base param with the same key.
        for (entry in p.entries) {
            params[entry.key] = entry.value
        }

        apiService.updateDevice(params)
    }

    suspend fun updateToken(token: String): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["device_token"] = token

        apiService.updateToken(params)
    }

    suspend fun updateBoard(id: Int, name: String, comment: String): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["board_id"] = id
        params["name"] = name
        params["comment"] = comment

        apiService.updateBoard(params)
    }

    suspend fun upload(file: File, type: String): Result<UploadResult> = withContext(Dispatchers.IO) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        builder.addFormDataPart("platform", "android")
        // The deviceId value is sent under the "mac" key.
        builder.addFormDataPart("mac", deviceId)
        builder.addFormDataPart("version", version)
        builder.addFormDataPart("type", "image")
        builder.addFormDataPart("subDirType", type)
        // asRequestBody reads the file only when the request body is written, so the file must
        // stay in place until apiService.upload has sent it.
        builder.addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaType()))

        val requestBody = builder.build()

        apiService.upload(requestBody)
    }

    suspend fun uploadAudio(file: File, type: String): Result<UploadResult> = withContext(Dispatchers.IO) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        builder.addFormDataPart("platform", "android")
        builder.addFormDataPart("mac", deviceId)
        builder.addFormDataPart("version", version)
        builder.addFormDataPart("type", "audio")
        builder.addFormDataPart("subDirType", type)
        builder.addFormDataPart("file", file.name, file.asRequestBody("audio/*".toMediaType()))

        val requestBody = builder.build()

        apiService.upload(requestBody)
    }
}
