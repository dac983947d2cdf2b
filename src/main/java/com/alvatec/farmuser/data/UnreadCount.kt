package com.alvatec.farmuser.data

/**
 * Unread message count answer. No screen reads its fields yet.
 */
class UnreadCount
