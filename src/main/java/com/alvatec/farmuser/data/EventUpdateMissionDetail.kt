/*
 * Class with no body, so its instances carry no payload at all.
 */
package com.alvatec.farmuser.data

class EventUpdateMissionDetail
