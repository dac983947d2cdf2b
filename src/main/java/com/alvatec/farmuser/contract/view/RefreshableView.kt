package com.alvatec.farmuser.contract.view

/**
 * A list page the farming filter works on (the mission lists of the farming tab).
 */
interface RefreshableView
