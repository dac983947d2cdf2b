/*
 * Same fields as CameraImage, but url comes first in positional construction.
 */
package com.alvatec.farmuser.data

data class CameraShot(
        var url: String?,
        var time: Long,
)
