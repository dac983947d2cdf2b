/*
 * Koin factory that creates ChartUtils, with its single dependency resolved from the given scope.
 */
package com.alvatec.farmuser.data

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChartUtilsDefinition :
    Function2<Scope, DefinitionParameters, ChartUtils> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ChartUtils {
        return ChartUtils(p1.get())
    }

}
