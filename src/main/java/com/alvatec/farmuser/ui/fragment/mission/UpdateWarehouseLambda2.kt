/*
 * Empty no-argument callback; invoking it has no effect and returns Unit.
 */
package com.alvatec.farmuser.ui.fragment.mission

internal object UpdateWarehouseLambda2 : () -> Unit {
    override fun invoke() {
    }
}
