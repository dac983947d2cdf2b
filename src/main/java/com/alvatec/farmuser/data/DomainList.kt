/*
 * Generic wrapper holding a single list of T, which may be null.
 */
package com.alvatec.farmuser.data

data class DomainList<T>(var list: List<T>?)
