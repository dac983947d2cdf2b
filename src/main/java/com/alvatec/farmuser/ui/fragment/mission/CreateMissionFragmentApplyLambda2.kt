/*
 * Click handler for the rows of the mission-creation list. It receives the clicked view and the
 * row position, fetches the entry with U, then branches on the entry's runtime type and, inside a
 * branch, on the clicked view id. Most branches open a dialog fragment on the fragment's
 * childFragmentManager with a Bundle of arguments. Others call the fragment or its viewModel
 * directly. Several branches first record the clicked position in adapter.selectedPosition.
 * Because the chain tests CreateMissionType3 before CreateMissionType, an entry matching both
 * takes the CreateMissionType3 branch.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.view.View
import androidx.core.os.bundleOf
import cn.melsalin.hdimage.HDImageActivity
import com.alvatec.farmuser.data.CreateMissionButton
import com.alvatec.farmuser.data.CreateMissionGoods
import com.alvatec.farmuser.data.CreateMissionMachine
import com.alvatec.farmuser.data.CreateMissionPlot
import com.alvatec.farmuser.data.CreateMissionRemark
import com.alvatec.farmuser.data.CreateMissionRepeat
import com.alvatec.farmuser.data.CreateMissionTime
import com.alvatec.farmuser.data.CreateMissionType
import com.alvatec.farmuser.data.CreateMissionType3
import com.alvatec.farmuser.data.CreateMissionUser
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.adapter.CreateMissionAdapter
import com.alvatec.farmuser.ui.fragment.repository.SelectBatchFragment
import kotlin.jvm.internal.Lambda

internal class CreateMissionFragmentApplyLambda2(val adapter: CreateMissionAdapter,//点击作业配置列表
                                                 val fragment: CreateMissionFragment) : Lambda<Unit>(2),
    Function2<View, Int, Unit> {
    override fun invoke(view: View, pos: Int) {
        // When U yields null, the click ends with no action.
        val data = adapter.U(pos) ?: return
        if (data is CreateMissionType3) {
            SelectTypeValueFragment().apply {
                // The SINGLE flag is true only when limit_type equals 1; any other value sends
                // false.
                arguments = bundleOf(
                    "KEY_MISSION_TYPE_VALUE_PARENT_ID" to data.attr.id,
                    "KEY_MISSION_TYPE_VALUE_TITLE" to data.attr.name,
                    "KEY_MISSION_TYPE_VALUE_SINGLE" to (data.attr.limit_type == 1),
                    "KEY_MISSION_TYPE_VALUE_LIST" to data.attr.list
                )
            }.show(fragment.childFragmentManager, "SelectTypeValueFragment")
        } else if (data is CreateMissionType) {
            if (view.id == R.id.tv_type) {
                FarmingTypeFragment().apply {
                    // When data.type is null, the id sent is 0.
                    arguments = bundleOf("FARMING_TYPE_ID" to (data.type?.id ?: 0))
                }.show(fragment.childFragmentManager, "FarmingTypeFragment")
                // Returning here keeps a click on the type view from reaching the history lookup
                // below.
                return@invoke
            }
            // getHistory is keyed by the clicked view id, and a null result opens nothing.
            val history = data.getHistory(view.id)
            if (history != null) {
                fragment.openPlanHistory(history)
            }
        } else if (data is CreateMissionPlot) {
            SelectPlotFragment().apply {
                arguments = bundleOf(
                    "KEY_MISSION_GREEN_LIST" to data.getIds()
                )
            }.show(fragment.childFragmentManager, "SelectPlotFragment")
        } else if (data is CreateMissionTime) {
            // The first argument to showTimePicker is true for the start view and false for the
            // end view. Clicks on other views of this row do nothing.
            if (view.id == R.id.tv_start_time) {
                fragment.showTimePicker(true, pos)
            } else if (view.id == R.id.tv_end_time) {
                fragment.showTimePicker(false, pos)
            }
        } else if (data is CreateMissionRepeat) {
            // The position is stored before updateRepeat receives this row's repeat and count.
            adapter.selectedPosition = pos
            fragment.updateRepeat(data.repeat, data.count)
        } else if (data is CreateMissionButton) {
            // Type 0 opens goods selection and type 1 opens machine selection, both without
            // arguments; any other type does nothing.
            when (data.type) {
                0 -> {
                    SelectGoodsFragment().show(
                        fragment.childFragmentManager,
                        "SelectGoodsFragment"
                    )
                }
                1 -> {
                    SelectMachineFragment().show(
                        fragment.childFragmentManager,
                        "SelectMachineFragment"
                    )
                }
            }
        } else if (data is CreateMissionGoods) {
            //对商品进行操作
            if (view.id == R.id.tv_repository) {//点击仓库
                // With no warehouse, COMMON_ID is 0; COMMON_TYPE 102 is sent here, while the unit
                // picker below sends 101.
                adapter.selectedPosition = pos
                SelectCommonFragment().apply {
                    arguments =
                        bundleOf(
                            "GOODS_ID" to data.goods.id,
                            "COMMON_ID" to (data.wareHouse?.warehouse_id ?: 0),
                            "COMMON_TYPE" to 102
                        )
                }.show(
                    fragment.childFragmentManager,
                    "SelectCommonFragment"
                )
            } else if (view.id == R.id.iv_delete) {//删除操作
                // removeGoods runs before m0. The two K calls happen only when the returned value
                // is above 0; for example, unitPos 2 gives K(3) then K(4).
                val unitPos = fragment.viewModel.removeGoods(data)
                adapter.m0(data)
                if (unitPos > 0) {
                    adapter.K(3)
                    adapter.K(unitPos + 3 - 1)
                }
            } else if (view.id == R.id.tv_unit) {//点击单位
                // This return comes before selectedPosition is touched, so a row with a batch
                // leaves the stored position unchanged.
                if (data.itemBatch != null) {//禁止修改单位
                    return@invoke
                }
                adapter.selectedPosition = pos
                SelectCommonFragment().apply {
                    arguments =
                        bundleOf(
                            "COMMON_ID" to data.getUnitId(),
                            "COMMON_TYPE" to 101,
                            "GOODS_ID" to data.goods.id
                        )
                }.show(
                    fragment.childFragmentManager,
                    "SelectCommonFragment"
                )
            } else if (view.id == R.id.batchAction) {
                adapter.selectedPosition = pos
                val subRepositoryId = data.wareHouse?.warehouse_id
                // A null id and an id of 0 both produce the toast instead of the batch picker.
                if (subRepositoryId == null || subRepositoryId == 0) {
                    toast(R.string.repository_tips_repository_cannot_be_empty)
                } else {

                    // The ids are passed as strings, so warehouse 7 becomes "7", while record_id
                    // stays nullable.
                    SelectBatchFragment().apply {
                        arguments = bundleOf(
                            "KEY_REPOSITORY_ID" to "$subRepositoryId",
                            "KEY_BATCH_GOODS_ID" to "${data.goods.id}",
                            "KEY_BATCH_RECORD_ID" to data.itemBatch?.record_id
                        )
                    }.show(
                        fragment.childFragmentManager,
                        "SelectBatchFragment"
                    )
                }
            }
        } else if (data is CreateMissionMachine) {
            // Unlike the button branch, this passes the row's current machine ids from getIds.
            SelectMachineFragment().apply {
                arguments = bundleOf("KEY_MISSION_MACHINE_LIST" to data.getIds())
            }.show(fragment.childFragmentManager, "SelectMachineFragment")
        } else if (data is CreateMissionRemark) {
            // 图片选择 + 语音输入 + 删除
            if (data.isAddPictureButton(view.id)) {
                // The checks run in this order: add-picture button, delete button, fixed mic
                // views, then picture lookup.
                fragment.openPictureSelector()
            } else if (data.isDeleteButton(view.id)) {
                // removePicture is given the view id itself, and K(pos) follows for the same row.
                data.removePicture(view.id)
                adapter.K(pos)
            } else {
                if (view.id == R.id.iv_mission_mic) {
                    fragment.startVoiceInput()
                } else if (view.id == R.id.iv_mic_delete) {
                    // Playback is stopped before the audio is removed from the entry.
                    fragment.viewModel.stopPlay()
                    data.removeAudio()
                    adapter.K(pos)
                } else if (view.id == R.id.tv_mic) {
                    fragment.viewModel.togglePlayStatus(data.audio)

                } else {
                    // A result of -1 means the view id matches no picture, so nothing opens. Any
                    // other value is the index shown within pictureUrls.
                    val picturePosition = data.getPicturePosition(view.id)
                    if (picturePosition != -1) {
                        HDImageActivity.b.b(
                            fragment.requireContext(),
                            data.pictureUrls,
                            picturePosition
                        )
                    }
                }

            }
        } else if (data is CreateMissionUser) {
            // The position is stored on every click in this row, even when the view id matches
            // neither branch below. The second argument to selectUser is true for leader views and
            // false for the user label.
            adapter.selectedPosition = pos
            //选择人员
            if (view.id == R.id.iv_leader || view.id == R.id.tv_leader) {
                fragment.selectUser(data, true)
            } else if (view.id == R.id.tv_user_label) {
                fragment.selectUser(data, false)
            }
        }
    }
}
