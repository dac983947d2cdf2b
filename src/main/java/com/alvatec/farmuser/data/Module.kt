/*
 * Declares the app's Koin dependency graph as one module value, appModule: a small set of shared
 * singletons (a Gson, a Language, push objects, Repository, Api, ChartUtils and an IWXAPI), then a
 * long run of view model definitions. Every binding only names its type and hands construction to
 * a matching create function, so how each object is built is decided in those functions, not here.
 * Koin stores these definitions when the module is loaded and builds nothing at that point; each
 * object is made the first time something asks for its type. Because lookup happens at request
 * time, the order of the declarations below does not decide the order in which objects are
 * constructed.
 */
package com.alvatec.farmuser.data

import com.google.gson.Gson
import com.alvatec.farmuser.data.retrofit.Api
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.board.BoardDataViewModel
import com.alvatec.farmuser.data.viewmodel.board.ChartDetailViewModel
import com.alvatec.farmuser.data.viewmodel.board.CreateOrEditBoardViewModel
import com.alvatec.farmuser.data.viewmodel.board.DeviceBoardViewModel
import com.alvatec.farmuser.data.viewmodel.board.MyBoardListViewModel
import com.alvatec.farmuser.data.viewmodel.board.SelectChartViewModel
import com.alvatec.farmuser.data.viewmodel.common.CommonEditViewModel
import com.alvatec.farmuser.data.viewmodel.device.AddDeviceViewModel
import com.alvatec.farmuser.data.viewmodel.device.ControlDeviceViewModel
import com.alvatec.farmuser.data.viewmodel.device.DeviceDetailViewModel
import com.alvatec.farmuser.data.viewmodel.device.DeviceListViewModel
import com.alvatec.farmuser.data.viewmodel.device.SelectPlotViewModel
import com.alvatec.farmuser.data.viewmodel.device.UnboundDeviceViewModel
import com.alvatec.farmuser.data.viewmodel.farm.CreateOrEditChildHouseViewModel
import com.alvatec.farmuser.data.viewmodel.farm.CreateOrEditHouseViewModel
import com.alvatec.farmuser.data.viewmodel.farm.CreateOrEditReportViewModel
import com.alvatec.farmuser.data.viewmodel.farm.FarmDetailViewModel
import com.alvatec.farmuser.data.viewmodel.farm.FarmListViewModel
import com.alvatec.farmuser.data.viewmodel.farm.FarmViewModel
import com.alvatec.farmuser.data.viewmodel.farm.SelectCropViewModel
import com.alvatec.farmuser.data.viewmodel.farm.SelectRegionViewModel
import com.alvatec.farmuser.data.viewmodel.farm.SelectVarietyViewModel
import com.alvatec.farmuser.data.viewmodel.home.BoardViewModel
import com.alvatec.farmuser.data.viewmodel.home.HomeViewModel
import com.alvatec.farmuser.data.viewmodel.home.MonitorViewModel
import com.alvatec.farmuser.data.viewmodel.home.MoreViewModel
import com.alvatec.farmuser.data.viewmodel.login.FindPasswordOrRegisterViewModel
import com.alvatec.farmuser.data.viewmodel.login.InputCodeViewModel
import com.alvatec.farmuser.data.viewmodel.login.LoginByWeChatViewModel
import com.alvatec.farmuser.data.viewmodel.login.LoginViewModel
import com.alvatec.farmuser.data.viewmodel.login.SetPasswordViewModel
import com.alvatec.farmuser.data.viewmodel.machine.CreateMachineViewModel
import com.alvatec.farmuser.data.viewmodel.machine.MachineDetailViewModel
import com.alvatec.farmuser.data.viewmodel.machine.MachineListViewModel
import com.alvatec.farmuser.data.viewmodel.main.LaunchViewModel
import com.alvatec.farmuser.data.viewmodel.main.MainViewModel
import com.alvatec.farmuser.data.viewmodel.message.MessageListViewModel
import com.alvatec.farmuser.data.viewmodel.message.MessageViewModel
import com.alvatec.farmuser.data.viewmodel.message.SystemMsgViewModel
import com.alvatec.farmuser.data.viewmodel.mine.BindPhoneOrEmailViewModel
import com.alvatec.farmuser.data.viewmodel.mine.ChangeLanguageViewModel
import com.alvatec.farmuser.data.viewmodel.mine.ChangePasswordViewModel
import com.alvatec.farmuser.data.viewmodel.mine.PersonalSettingsViewModel
import com.alvatec.farmuser.data.viewmodel.mission.AddWorkerViewModel
import com.alvatec.farmuser.data.viewmodel.mission.CreateMissionViewModel
import com.alvatec.farmuser.data.viewmodel.mission.FarmingTypeViewModel
import com.alvatec.farmuser.data.viewmodel.mission.GoodsDosageViewModel
import com.alvatec.farmuser.data.viewmodel.mission.GoodsViewModel
import com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel
import com.alvatec.farmuser.data.viewmodel.mission.MissionViewModel
import com.alvatec.farmuser.data.viewmodel.mission.RecorderViewModel
import com.alvatec.farmuser.data.viewmodel.mission.SelectCommonViewModel
import com.alvatec.farmuser.data.viewmodel.mission.SelectFarmingTypeViewModel
import com.alvatec.farmuser.data.viewmodel.mission.SelectGoodsMultiViewModel
import com.alvatec.farmuser.data.viewmodel.mission.SelectGreenViewModel
import com.alvatec.farmuser.data.viewmodel.mission.SelectMachineViewModel
import com.alvatec.farmuser.data.viewmodel.mission.SelectOneGoodsViewModel
import com.alvatec.farmuser.data.viewmodel.mission.SelectStaffViewModel
import com.alvatec.farmuser.data.viewmodel.mission.SelectTypeValueViewModel
import com.alvatec.farmuser.data.viewmodel.mission.SetRepeatViewModel
import com.alvatec.farmuser.data.viewmodel.monitor.EditGreenRuleViewModel
import com.alvatec.farmuser.data.viewmodel.monitor.GreenRuleViewModel
import com.alvatec.farmuser.data.viewmodel.monitor.MonitorDetailViewModel
import com.alvatec.farmuser.data.viewmodel.quickchannel.QuickChannelViewModel
import com.alvatec.farmuser.data.viewmodel.repository.AddHarvestViewModel
import com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel
import com.alvatec.farmuser.data.viewmodel.repository.EditBatchViewModel
import com.alvatec.farmuser.data.viewmodel.repository.GoodsDetailViewModel
import com.alvatec.farmuser.data.viewmodel.repository.HarvestDetailViewModel
import com.alvatec.farmuser.data.viewmodel.repository.HarvestViewModel
import com.alvatec.farmuser.data.viewmodel.repository.InPutRepositoryViewModel
import com.alvatec.farmuser.data.viewmodel.repository.RepositoryViewModel
import com.alvatec.farmuser.data.viewmodel.repository.SelectBatchViewModel
import com.alvatec.farmuser.data.viewmodel.repository.SelectGoodsViewModel
import com.alvatec.farmuser.data.viewmodel.repository.SelectInOutTypeViewModel
import com.alvatec.farmuser.data.viewmodel.repository.SetUnitViewModel
import com.alvatec.farmuser.data.viewmodel.repository.SpecificationViewModel
import com.alvatec.farmuser.data.viewmodel.scan.ScanViewModel
import com.alvatec.farmuser.data.viewmodel.staff.EditStaffViewModel
import com.alvatec.farmuser.data.viewmodel.staff.StaffDetailViewModel
import com.alvatec.farmuser.data.viewmodel.staff.StaffRoleViewModel
import com.alvatec.farmuser.data.viewmodel.staff.StaffViewModel
import com.alvatec.farmuser.data.viewmodel.video.GalleryViewModel
import com.alvatec.farmuser.data.viewmodel.video.VideoListViewModel
import com.alvatec.farmuser.data.viewmodel.video.VideoViewModel
import com.alvatec.farmuser.external.umeng.UmengPushHandler
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.umeng.message.PushAgent
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * module { } only collects definitions; nothing here takes effect until the module is handed to
 * Koin at start-up, and a type that neither this module nor another loaded module declares cannot
 * be injected.
 */
val appModule = module {

    // single keeps one instance per Koin container: createGson runs on the first request for Gson,
    // and every later get or inject returns that same object. The explicit type argument is the
    // lookup key, so callers must ask for Gson itself.
    single<Gson> { createGson() }

    // Bound as a single under the Language type, so any state held by that one instance is seen by
    // every component that injects it.
    single<Language> { createLanguage() }

    // PushAgent comes from the Umeng push SDK. Construction is deferred to first use, so an
    // exception thrown by createPushAgent shows up where PushAgent is first injected, not when the
    // module is loaded.
    single<PushAgent> { createPushAgent() }

    // A separate single from PushAgent, so each can be injected on its own; both live as long as
    // the container and are shared by every consumer.
    single<UmengPushHandler> { createUmengPushHandler() }

    //repository
    single<Repository> { createRepository() }

    //retrofit
    single<Api> { createApi() }

    // One ChartUtils for the whole graph; anything stored on it is visible to every screen that
    // injects it.
    single<ChartUtils> { createChartUtils() }

    // IWXAPI is the interface type from the WeChat open SDK; binding under the interface lets
    // callers inject IWXAPI without depending on the concrete object that createIWXAPI returns.
    single<IWXAPI> { createIWXAPI() }

    //ViewModel
    viewModel<LoginViewModel> { createLoginViewModel() }
    // viewModel differs from single: Koin calls the create function when a ViewModelStoreOwner
    // that has no instance yet asks for one, and the Android ViewModelStore keeps that instance
    // across configuration changes until the owner is cleared. Two different activities asking for
    // VideoViewModel therefore get two separate objects, while one activity rotating keeps its
    // own.
    viewModel<VideoViewModel> { createVideoViewModel() }
    viewModel<SelectBatchViewModel> { createSelectBatchViewModel() }
    viewModel<EditBatchViewModel> { createEditBatchViewModel() }
    viewModel<GalleryViewModel> { createGalleryViewModel() }
    viewModel<ScanViewModel> { createScanViewModel() }
    viewModel<VideoListViewModel> { createVideoListViewModel() }
    viewModel<RecorderViewModel> { createRecorderViewModel() }
    viewModel<BindPhoneOrEmailViewModel> { createBindPhoneOrEmailViewModel() }
    viewModel<QuickChannelViewModel> { createQuickChannelViewModel() }
    viewModel<SelectTypeValueViewModel> { createSelectTypeValueViewModel() }
    viewModel<SelectStaffViewModel> { createSelectStaffViewModel() }
    viewModel<LoginByWeChatViewModel> { createLoginByWeChatViewModel() }
    viewModel<LaunchViewModel> { createLaunchViewModel() }
    viewModel<FarmViewModel> { createFarmViewModel() }
    // MonitorViewModel is imported from the home package, while MonitorDetailViewModel further
    // down comes from the monitor package; the imports at the top, not the similar names, decide
    // which class each line binds.
    viewModel<MonitorViewModel> { createMonitorViewModel() }
    viewModel<FarmingTypeViewModel> { createFarmingTypeViewModel() }
    viewModel<GoodsViewModel> { createGoodsViewModel() }
    viewModel<SelectCommonViewModel> { createSelectCommonViewModel() }
    viewModel<HarvestDetailViewModel> { createHarvestDetailViewModel() }
    viewModel<ChangeLanguageViewModel> { createChangeLanguageViewModel() }
    // Each view model type appears exactly once in this list. Koin resolves by type, so adding a
    // second line for a type already listed would collide with the first definition rather than
    // add a second instance.
    viewModel<DeviceBoardViewModel> { createDeviceBoardViewModel() }
    viewModel<HarvestViewModel> { createHarvestViewModel() }
    viewModel<SpecificationViewModel> { createSpecificationViewModel() }
    viewModel<ControlDeviceViewModel> { createControlDeviceViewModel() }
    viewModel<CreateOrEditReportViewModel> { createCreateOrEditReportViewModel() }
    viewModel<FarmDetailViewModel> { createFarmDetailViewModel() }
    viewModel<AddHarvestViewModel> { createAddHarvestViewModel() }
    viewModel<CreateOrEditHouseViewModel> { createCreateOrEditHouseViewModel() }
    viewModel<SelectRegionViewModel> { createSelectRegionViewModel() }
    viewModel<FarmListViewModel> { createFarmListViewModel() }
    viewModel<SystemMsgViewModel> { createSystemMsgViewModel() }
    viewModel<MessageListViewModel> { createMessageListViewModel() }
    viewModel<MessageViewModel> { createMessageViewModel() }
    viewModel<MonitorDetailViewModel> { createMonitorDetailViewModel() }
    viewModel<AddDeviceViewModel> { createAddDeviceViewModel() }
    viewModel<SelectPlotViewModel> { createSelectPlotViewModel() }
    viewModel<DeviceDetailViewModel> { createDeviceDetailViewModel() }
    viewModel<DeviceListViewModel> { createDeviceListViewModel() }
    viewModel<UnboundDeviceViewModel> { createUnboundDeviceViewModel() }
    viewModel<CreateOrEditChildHouseViewModel> { createCreateOrEditChildHouseViewModel() }
    viewModel<SelectVarietyViewModel> { createSelectVarietyViewModel() }
    viewModel<SelectCropViewModel> { createSelectCropViewModel() }
    viewModel<GreenRuleViewModel> { createGreenRuleViewModel() }
    viewModel<EditGreenRuleViewModel> { createEditGreenRuleViewModel() }
    viewModel<SelectFarmingTypeViewModel> { createSelectFarmingTypeViewModel() }
    viewModel<EditStaffViewModel> { createEditStaffViewModel() }
    viewModel<StaffRoleViewModel> { createStaffRoleViewModel() }
    viewModel<MachineListViewModel> { createMachineListViewModel() }
    viewModel<MachineDetailViewModel> { createMachineDetailViewModel() }
    viewModel<CreateMachineViewModel> { createCreateMachineViewModel() }
    viewModel<SelectMachineViewModel> { createSelectMachineViewModel() }
    viewModel<MissionDetailViewModel> { createMissionDetailViewModel() }
    viewModel<SelectGreenViewModel> { createSelectGreenViewModel() }
    viewModel<SetRepeatViewModel> { createSetRepeatViewModel() }
    viewModel<GoodsDosageViewModel> { createGoodsDosageViewModel() }
    viewModel<SelectOneGoodsViewModel> { createSelectOneGoodsViewModel() }
    viewModel<CreateMissionViewModel> { createCreateMissionViewModel() }
    viewModel<HomeViewModel> { createHomeViewModel() }
    // A plain per-fragment lookup of MainViewModel yields a separate instance for each fragment;
    // screens that must share one object have to request it from a common owner, such as the
    // hosting activity.
    viewModel<MainViewModel> { createMainViewModel() }
    viewModel<PersonalSettingsViewModel> { createPersonalSettingsViewModel() }
    viewModel<MoreViewModel> { createMoreViewModel() }
    viewModel<CommonEditViewModel> { createCommonEditViewModel() }
    viewModel<FindPasswordOrRegisterViewModel> { createFindPasswordOrRegisterViewModel() }
    viewModel<InputCodeViewModel> { createInputCodeViewModel() }
    viewModel<SetPasswordViewModel> { createSetPasswordViewModel() }
    // BoardViewModel is imported from the home package, unlike the board screens' view models
    // below, such as SelectChartViewModel and ChartDetailViewModel, which come from the board
    // package; they are unrelated bindings despite the shared wording.
    viewModel<BoardViewModel> { createBoardViewModel() }
    viewModel<StaffViewModel> { createStaffViewModel() }
    viewModel<StaffDetailViewModel> { createStaffDetailViewModel() }
    viewModel<ChangePasswordViewModel> { createChangePasswordViewModel() }
    // RepositoryViewModel is its own view model type and shares no binding with the Repository
    // single above: asking Koin for Repository returns the one shared instance, while asking for
    // RepositoryViewModel gives an instance tied to the requesting owner.
    viewModel<RepositoryViewModel> { createRepositoryViewModel() }
    viewModel<GoodsDetailViewModel> { createGoodsDetailViewModel() }
    viewModel<CreateGoodsViewModel> { createCreateGoodsViewModel() }
    viewModel<SelectGoodsViewModel> { createSelectGoodsViewModel() }
    viewModel<SetUnitViewModel> { createSetUnitViewModel() }
    viewModel<SelectInOutTypeViewModel> { createSelectInOutTypeViewModel() }
    viewModel<AddWorkerViewModel> { createAddWorkerViewModel() }
    viewModel<SelectGoodsMultiViewModel> { createSelectGoodsMultiViewModel() }
    viewModel<InPutRepositoryViewModel> { createInPutRepositoryViewModel() }
    viewModel<SelectChartViewModel> { createSelectChartViewModel() }
    viewModel<MyBoardListViewModel> { createMyBoardListViewModel() }
    viewModel<CreateOrEditBoardViewModel> { createCreateOrEditBoardViewModel() }
    viewModel<BoardDataViewModel> { createBoardDataViewModel() }
    viewModel<ChartDetailViewModel> { createChartDetailViewModel() }
    // A new view model is registered by importing its class and adding a matching viewModel line
    // here. A view model class left out of this list still compiles, but the screen fails at
    // runtime the first time it asks Koin for it.
    viewModel<MissionViewModel> { createMissionViewModel() }
}
