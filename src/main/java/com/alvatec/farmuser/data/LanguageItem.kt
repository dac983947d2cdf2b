/*
 * Pairs an Int title with a nullable language type string.
 */
package com.alvatec.farmuser.data

data class LanguageItem(var title: Int,var type: String?)
