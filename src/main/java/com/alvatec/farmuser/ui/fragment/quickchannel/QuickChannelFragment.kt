/*
 * Shows a four-column grid of quick channels and other channels, filled from QuickChannelViewModel
 * lists that are copied into QuickChannelAdapter. The view model's edit LiveData switches on drag
 * sorting through DragSortCallback and switches the adapter's edit display. Cancel reloads the
 * lists from the view model, discarding adapter changes. Save writes the adapter's lists back and
 * posts a home-board refresh event. Outside edit mode, tapping a channel opens a fragment chosen
 * by its type, and add tiles open FarmingTypeFragment, whose EventFarmingType result is appended
 * to the other channels.
 */
package com.alvatec.farmuser.ui.fragment.quickchannel

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.alvatec.farmuser.data.EventFarmingType
import com.alvatec.farmuser.data.EventRefreshHomeBoardQuickChannel
import com.alvatec.farmuser.data.ItemQuickAddChannel
import com.alvatec.farmuser.data.ItemQuickChannel
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.logDebug
import com.alvatec.farmuser.data.viewmodel.quickchannel.QuickChannelViewModel
import com.alvatec.farmuser.databinding.FragmentQuickChannelBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.liveData
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.device.NBIAddDeviceFragment
import com.alvatec.farmuser.ui.fragment.farm.NBICreateGreenhouseFragment
import com.alvatec.farmuser.ui.fragment.mission.CreateMissionFragment
import com.alvatec.farmuser.ui.fragment.mission.FarmingTypeFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIInPutRepositoryFragment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuickChannelFragment:NBIBaseFragment() {
    override fun loadData() {
    }

    /**
     * Assigned in onCreateView; initView reads it, so it depends on onCreateView having run first.
     */
    var binding by newAutoClearedValue<FragmentQuickChannelBinding>()
    private  val viewModel by  viewModel<QuickChannelViewModel>()
    private val adapter= QuickChannelAdapter()
    private lateinit var callback:DragSortCallback

    /**
     * Used at start-up, on cancel to drop reorderings made in the adapter, and after a farming
     * type is added.
     */
    private fun loadChannels(){
        adapter.setQuickChannelList(viewModel.quickChannel)
        adapter.setOtherChannelList(viewModel.otherChannel)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with no parent and attachToRoot false, which is why the InflateParams lint
        // warning is suppressed.
        binding= DataBindingUtil.inflate(LayoutInflater.from(requiredContext),R.layout.fragment_quick_channel,
            null, false)
        return binding.root
    }

    override fun initView() {
        binding.list.layoutManager=GridLayoutManager(context,4)
        binding.list.adapter=adapter
        binding.setCancel(Tap{
            // Reloading comes before viewModel.cancel, so the adapter's unsaved drags and moves
            // are thrown away.
            loadChannels()
            viewModel.cancel()
        })
        binding.setEdit(Tap { viewModel.edit() })
        binding.setSave(Tap {
            // The adapter's lists carry the order produced by drags and icon moves in edit mode;
            // the event afterwards tells the home board to refresh its quick channels.
            viewModel.save(adapter.getQuickChannelList(),adapter.getOtherChannelList())
            LiveDataRegistry.INSTANCE.post(EventRefreshHomeBoardQuickChannel())
        })
       // The starting drag flag is taken from the current edit value, or false when it is unset;
       // the edit observer below keeps it in step afterwards.
       callback=DragSortCallback(adapter,viewModel.edit.value?:false)
       val helper=ItemTouchHelper(callback)
       helper.attachToRecyclerView(binding.list)
        binding.setModel(viewModel)
        binding.lifecycleOwner=this
        adapter.setOnItemClickListener { view, position ->
           val isEdit=viewModel.edit.value
             val e=adapter.getItem(position)
            when(e){
                is ItemQuickChannel->{
                  if(view.id==R.id.iv_action&&isEdit==true){
                     // Action 1 moves the item to the other channels and action 2 moves it to the
                     // quick channels; any other action does nothing but still ends the click
                     // handling.
                     when(e.action){
                         1->{adapter.moveToOtherChannels(view,e,position)}
                         2->{adapter.moveToQuickChannels(view,e,position)}
                     }
                      return@setOnItemClickListener
                  }
                   if(isEdit==false){
                       navigateToChannel(e)
                   }
                }
                is ItemQuickAddChannel->{
                    if(isEdit==true){
                        return@setOnItemClickListener
                    }
                     val farmingTypeFragment=FarmingTypeFragment()
                    // Type 0 tiles open the picker with the quick channel ids and
                    // FARMING_TYPE_TYPE 0; all other types use the other channel ids and 1.
                    if(e.type==0){
                        farmingTypeFragment.arguments= bundleOf(Pair("FARMING_TYPE_IDS",adapter.getQuickIds()), Pair("FARMING_TYPE_TYPE",0))
                    }else{
                        farmingTypeFragment.arguments=bundleOf(Pair("FARMING_TYPE_IDS",adapter.getOtherIds()), Pair("FARMING_TYPE_TYPE",1))
                    }
                    farmingTypeFragment.show(childFragmentManager,"FarmingTypeFragment")
                }
            }

        }
        loadChannels()
        // Each edit change switches long-press dragging and the adapter's edit display together.
        viewModel.edit.observe(this){
            logDebug("响应管理")
            callback.setLongPressDragEnabled(it)
            adapter.setEditMode(it)
        }
        LiveDataRegistry.INSTANCE.liveData(EventFarmingType::class.java).observe(this){
            // A null value is skipped, which covers the value left by the reset at the end of this
            // observer.
            if(it==null){
                return@observe
            }
            viewModel.addOtherChannel(it)
            loadChannels()
            // Only the adapter is returned to non-edit display here; the view model's edit value
            // is left as it is.
            adapter.setEditMode(false)
            // Cleared after handling so the same farming type is not added a second time.
            LiveDataRegistry.INSTANCE.reset(EventFarmingType::class.java)
        }
    }


  override fun onReceiveArguments(bundle: Bundle?) {
  }
    override fun onPause() {
        super.onPause()
        // Ends the analytics page timing that onResume starts under the same class name.
        MobclickAgent.onPageEnd(QuickChannelFragment::class.java.simpleName)
    }
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(QuickChannelFragment::class.java.simpleName)
    }

    private fun navigateToChannel(itemQuickChannel: ItemQuickChannel){
       // Maps the channel type to a destination. For example, type 4 opens the repository page
       // with IN_OUT_HOUSE_TYPE 0 and type 3 opens it with 1. Types 10 and 11 also pass the
       // channel's id and name. An unmatched type yields null, and nothing is opened.
       val next=when(itemQuickChannel.type){
            0->{ QuickChannelFragment()}
            1->{CreateMissionFragment().apply {
                arguments= bundleOf(Pair("FRAGMENT_KEY_MISSION_FARMING_TYPE",8))
            } }
            9->{NBIAddDeviceFragment()}
            4->{
                NBIInPutRepositoryFragment().apply { arguments= bundleOf(Pair("IN_OUT_HOUSE_TYPE",0)) }
            }
            3->{
                NBIInPutRepositoryFragment().apply { arguments= bundleOf(Pair("IN_OUT_HOUSE_TYPE",1)) }
            }
            8->{
                NBICreateGreenhouseFragment()
            }
           7->{CreateMissionFragment().apply {
               arguments= bundleOf(Pair("FRAGMENT_KEY_MISSION_FARMING_TYPE",9))
           }}
            10 -> {
                CreateMissionFragment().apply {
                    arguments= bundleOf(Pair("FRAGMENT_KEY_MISSION_FARMING_TYPE",8),Pair(
                        "FRAGMENT_KEY_MISSION_FARMING_ID",itemQuickChannel.id),Pair(
                        "FRAGMENT_KEY_MISSION_FARMING_NAME",itemQuickChannel.name
                    ))
                }
            }

           11->{
                CreateMissionFragment().apply {
                    arguments= bundleOf(Pair("FRAGMENT_KEY_MISSION_FARMING_TYPE",9),Pair(
                        "FRAGMENT_KEY_MISSION_FARMING_ID",itemQuickChannel.id),Pair(
                        "FRAGMENT_KEY_MISSION_FARMING_NAME",itemQuickChannel.name
                    ))
                }
            }
            else->{null}
        }
     // Only a matched type starts a fragment.
     if(next!=null){
         startFragmentForResult(next)
     }
    }
}
