/*
 * Empty marker class that carries nothing besides its own type.
 */
package com.alvatec.farmuser.data

class TokenInvalid
