package com.alvatec.farmuser.data

/**
 * One entry of the message overview. No screen reads its fields yet.
 */
class MessageOverview
