/*
 * Handles a tap on a goods row by opening the dosage fragment, tagged as coming from mission
 * creation, and then publishing that row's goods as an event. The event goes into a shared
 * LiveData cache keyed by the event class. It carries the goods fields plus the row position.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData

import com.alvatec.farmuser.data.EventFarmingGoods
import com.alvatec.farmuser.data.FarmingGoods
import com.alvatec.farmuser.toolkit.LiveDataRegistry

class GoodsDosageClickListener constructor(private val goods: FarmingGoods,
    private val position: Int, private val fragment: NBICreateMissionFragment) :
    View.OnClickListener {
  override fun onClick(v: View) {
    val fragment = NBIGoodsDosageFragment()
    val bundle = bundleOf(Pair("FRAGMENT_FROM", "FRAGMENT_CREATE_MISSION"))
    fragment.arguments = bundle
    this.fragment.startFragmentForResult(fragment)
    val event = EventFarmingGoods(goods.warehouse_id, goods.warehouse_name,
        goods.goods_id, goods.goods_name,goods.amount,
        goods.unit_id, goods.unit_name, goods.units, position)
    // An existing LiveData gets the event through postValue, which applies it later on the main
    // thread. Otherwise a new LiveData is created with the value set at once and then cached, so
    // an observer that registers later still receives the event.
    if(LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventFarmingGoods::class.java)){
      (LiveDataRegistry.INSTANCE.liveDataCache[EventFarmingGoods::class.java] as MutableLiveData<EventFarmingGoods>?)?.postValue(event)
    }else{
      val data = MutableLiveData<EventFarmingGoods>()
      data.value = event
      LiveDataRegistry.INSTANCE.liveDataCache[EventFarmingGoods::class.java] = data
    }
  }
}
