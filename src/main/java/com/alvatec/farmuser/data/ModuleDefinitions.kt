/*
 * Builds the objects behind the app's Koin bindings as Scope extension functions: Gson, the
 * retrofit Api, the Repository, and a long run of view models and helpers. The infrastructure
 * builders construct their object at once, while each view-model builder hands the current scope
 * and an empty parameter holder to a definition. The eighteen definition objects declared at the
 * end are callable function objects whose invoke pulls a Repository and a Context from the scope
 * and returns a new view model. Koin runs these only when a type is requested, so every binding
 * they look up must exist in the graph by then; declaration order does not matter.
 */
package com.alvatec.farmuser.data

import android.content.Context
import com.alvatec.farmuser.data.retrofit.Api
import com.alvatec.farmuser.data.retrofit.Client
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.device.DeviceListViewModel
import com.alvatec.farmuser.data.viewmodel.device.UnboundDeviceViewModel
import com.alvatec.farmuser.data.viewmodel.farm.CreateOrEditChildHouseViewModel
import com.alvatec.farmuser.data.viewmodel.farm.SelectCropViewModel
import com.alvatec.farmuser.data.viewmodel.farm.SelectVarietyViewModel
import com.alvatec.farmuser.data.viewmodel.machine.CreateMachineViewModel
import com.alvatec.farmuser.data.viewmodel.machine.MachineDetailViewModel
import com.alvatec.farmuser.data.viewmodel.machine.MachineListViewModel
import com.alvatec.farmuser.data.viewmodel.mission.GoodsDosageViewModel
import com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel
import com.alvatec.farmuser.data.viewmodel.mission.SelectFarmingTypeViewModel
import com.alvatec.farmuser.data.viewmodel.mission.SelectGreenViewModel
import com.alvatec.farmuser.data.viewmodel.mission.SelectMachineViewModel
import com.alvatec.farmuser.data.viewmodel.mission.SetRepeatViewModel
import com.alvatec.farmuser.data.viewmodel.monitor.EditGreenRuleViewModel
import com.alvatec.farmuser.data.viewmodel.monitor.GreenRuleViewModel
import com.alvatec.farmuser.data.viewmodel.staff.EditStaffViewModel
import com.alvatec.farmuser.data.viewmodel.staff.StaffRoleViewModel
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

// The create functions that appModule (Module.kt) calls: each hands the binding on to its definition,
// with no parameters (the definitions read everything from the scope).

internal fun Scope.createGson() = Gson()

/**
 * Resolves the Context binding, wraps it in a new Client and returns only the service that
 * getService produces, so this function keeps no reference to the Client. A missing Context
 * binding makes get throw here rather than yield null. How often this runs depends on how the
 * binding is declared.
 */
internal fun Scope.createApi(): Api = Client(get<Context>()).getService()

/**
 * Both get calls take their types by inference from Repository's constructor parameters, so each
 * resolves the binding that matches its parameter, first argument first. Reordering those
 * constructor parameters needs no change here, but a parameter type without a binding fails at the
 * first request.
 */
internal fun Scope.createRepository() = Repository(get(), get())

/**
 * From here on, the receiving scope itself is forwarded together with a holder that contains no
 * parameters, so whatever these definitions need must come from the scope. A definition that reads
 * a positional parameter from this holder would find none, and parameters a caller supplies at
 * injection time are not passed through by these functions.
 */
internal fun Scope.createAddDeviceViewModel() = AddDeviceViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createAddHarvestViewModel() = AddHarvestViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createAddWorkerViewModel() = AddWorkerViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createBindPhoneOrEmailViewModel() = BindPhoneOrEmailViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createBoardDataViewModel() = BoardDataViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createBoardViewModel() = BoardDefinition(this, emptyParametersHolder())
internal fun Scope.createChangeLanguageViewModel() = ChangeLanguageViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createChangePasswordViewModel() = ChangePasswordDefinition(this, emptyParametersHolder())
internal fun Scope.createChartDetailViewModel() = ChartDetailViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createChartUtils() = ChartUtilsDefinition(this, emptyParametersHolder())
internal fun Scope.createCommonEditViewModel() = CommonEditDefinition(this, emptyParametersHolder())
internal fun Scope.createControlDeviceViewModel() = ControlDeviceViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createCreateGoodsViewModel() = CreateGoodsDefinition(this, emptyParametersHolder())
internal fun Scope.createCreateMissionViewModel() = CreateMissionDefinition(this, emptyParametersHolder())
internal fun Scope.createCreateOrEditBoardViewModel() = CreateOrEditBoardViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createCreateOrEditHouseViewModel() = CreateOrEditHouseViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createCreateOrEditReportViewModel() = CreateOrEditReportViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createDeviceBoardViewModel() = DeviceBoardViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createDeviceDetailViewModel() = DeviceDetailViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createEditBatchViewModel() = EditBatchViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createFarmDetailViewModel() = FarmDetailViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createFarmListViewModel() = FarmListViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createFarmViewModel() = FarmViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createFarmingTypeViewModel() = FarmingTypeViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createFindPasswordOrRegisterViewModel() = FindPasswordOrRegisterDefinition(this, emptyParametersHolder())
internal fun Scope.createGalleryViewModel() = GalleryViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createGoodsDetailViewModel() = GoodsDetailDefinition(this, emptyParametersHolder())
internal fun Scope.createGoodsViewModel() = GoodsViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createHarvestDetailViewModel() = HarvestDetailViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createHarvestViewModel() = HarvestViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createHomeViewModel() = HomeDefinition(this, emptyParametersHolder())
/**
 * This uses the same forwarding as the view-model builders, but the binding it feeds is named
 * after a type that is not a view model; its definition likewise receives no call-site parameters.
 */
internal fun Scope.createIWXAPI() = WxApiDefinition(this, emptyParametersHolder())
internal fun Scope.createInPutRepositoryViewModel() = InPutRepositoryViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createInputCodeViewModel() = InputCodeDefinition(this, emptyParametersHolder())
internal fun Scope.createLanguage() = LanguageDefinition(this, emptyParametersHolder())
internal fun Scope.createLaunchViewModel() = LaunchViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createLoginByWeChatViewModel() = LoginByWeChatViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createLoginViewModel() = LoginViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createMainViewModel() = MainDefinition(this, emptyParametersHolder())
internal fun Scope.createMessageListViewModel() = MessageListViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createMessageViewModel() = MessageViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createMissionViewModel() = MissionViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createMonitorDetailViewModel() = MonitorDetailViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createMonitorViewModel() = MonitorViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createMoreViewModel() = MoreDefinition(this, emptyParametersHolder())
internal fun Scope.createMyBoardListViewModel() = MyBoardListViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createPersonalSettingsViewModel() = PersonalSettingsDefinition(this, emptyParametersHolder())
/**
 * Another binding that is not a view model, built by the same scope-plus-empty-holder call, so
 * nothing specific to a caller reaches its definition.
 */
internal fun Scope.createPushAgent() = PushAgentFactory(this, emptyParametersHolder())
internal fun Scope.createQuickChannelViewModel() = QuickChannelViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createRecorderViewModel() = RecorderViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createRepositoryViewModel() = RepositoryViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createScanViewModel() = ScanViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSelectBatchViewModel() = SelectBatchViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSelectChartViewModel() = SelectChartViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSelectCommonViewModel() = SelectCommonViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSelectGoodsMultiViewModel() = SelectGoodsMultiViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSelectGoodsViewModel() = SelectGoodsDefinition(this, emptyParametersHolder())
internal fun Scope.createSelectInOutTypeViewModel() = SelectInOutTypeViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSelectOneGoodsViewModel() = SelectOneGoodsDefinition(this, emptyParametersHolder())
internal fun Scope.createSelectPlotViewModel() = SelectPlotViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createSelectRegionViewModel() = SelectRegionViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createSelectStaffViewModel() = SelectStaffViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSelectTypeValueViewModel() = SelectTypeValueViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSetPasswordViewModel() = SetPasswordDefinition(this, emptyParametersHolder())
internal fun Scope.createSetUnitViewModel() = SetUnitViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSpecificationViewModel() = SpecificationViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createStaffDetailViewModel() = StaffDetailDefinition(this, emptyParametersHolder())
internal fun Scope.createStaffViewModel() = StaffDefinition(this, emptyParametersHolder())
internal fun Scope.createSystemMsgViewModel() = SystemMsgViewModelFactory(this, emptyParametersHolder())
internal fun Scope.createUmengPushHandler() = UmengPushHandlerFactory(this, emptyParametersHolder())
internal fun Scope.createVideoListViewModel() = VideoListViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createVideoViewModel() = VideoViewModelDefinition(this, emptyParametersHolder())

/**
 * These eighteen builders forward to the objects declared below in this file. Because each object
 * implements a function type, the call syntax runs its invoke with this scope, and the empty
 * holder passed here is ignored there.
 */
internal fun Scope.createCreateMachineViewModel() = CreateMachineViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createCreateOrEditChildHouseViewModel() = CreateOrEditChildHouseViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createDeviceListViewModel() = DeviceListViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createEditGreenRuleViewModel() = EditGreenRuleViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createEditStaffViewModel() = EditStaffViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createGoodsDosageViewModel() = GoodsDosageViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createGreenRuleViewModel() = GreenRuleViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createMachineDetailViewModel() = MachineDetailViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createMachineListViewModel() = MachineListViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createMissionDetailViewModel() = MissionDetailViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSelectCropViewModel() = SelectCropViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSelectFarmingTypeViewModel() = SelectFarmingTypeViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSelectGreenViewModel() = SelectGreenViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSelectMachineViewModel() = SelectMachineViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSelectVarietyViewModel() = SelectVarietyViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createSetRepeatViewModel() = SetRepeatViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createStaffRoleViewModel() = StaffRoleViewModelDefinition(this, emptyParametersHolder())
internal fun Scope.createUnboundDeviceViewModel() = UnboundDeviceViewModelDefinition(this, emptyParametersHolder())

/**
 * Implements Koin's (Scope, DefinitionParameters) function type directly, so the object can stand
 * wherever a definition lambda is expected. As a Kotlin object it is one shared instance, yet it
 * holds no state between calls.
 */
internal object CreateMachineViewModelDefinition : (Scope, DefinitionParameters) -> CreateMachineViewModel {
    // params goes unused. The Repository lookup runs before the Context lookup, matching the
    // constructor's order, and each call constructs a new view model. If Repository is bound
    // through createRepository, this first resolves Repository's own two dependencies, then
    // Context.
    override fun invoke(scope: Scope, params: DefinitionParameters) = CreateMachineViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Builds CreateOrEditChildHouseViewModel from the farm package with the same two scope lookups and
 * no parameters.
 */
internal object CreateOrEditChildHouseViewModelDefinition : (Scope, DefinitionParameters) -> CreateOrEditChildHouseViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = CreateOrEditChildHouseViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for DeviceListViewModel; like every object in this block, it ignores params and needs
 * Repository and Context to be bound.
 */
internal object DeviceListViewModelDefinition : (Scope, DefinitionParameters) -> DeviceListViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = DeviceListViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for EditGreenRuleViewModel from the monitor package; a missing Repository or Context
 * binding fails here at resolution.
 */
internal object EditGreenRuleViewModelDefinition : (Scope, DefinitionParameters) -> EditGreenRuleViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = EditGreenRuleViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for EditStaffViewModel, using the same Repository-then-Context order as the others.
 */
internal object EditStaffViewModelDefinition : (Scope, DefinitionParameters) -> EditStaffViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = EditStaffViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for GoodsDosageViewModel from the mission package; it returns a distinct instance on
 * each invocation, so this definition shares no view-model state between callers.
 */
internal object GoodsDosageViewModelDefinition : (Scope, DefinitionParameters) -> GoodsDosageViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = GoodsDosageViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for GreenRuleViewModel; its params are dropped, so per-use values cannot reach it
 * through Koin parameters.
 */
internal object GreenRuleViewModelDefinition : (Scope, DefinitionParameters) -> GreenRuleViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = GreenRuleViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for MachineDetailViewModel: two scope lookups and one new object per call.
 */
internal object MachineDetailViewModelDefinition : (Scope, DefinitionParameters) -> MachineDetailViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = MachineDetailViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for MachineListViewModel, which sits in the machine package beside the detail and
 * create definitions above.
 */
internal object MachineListViewModelDefinition : (Scope, DefinitionParameters) -> MachineListViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = MachineListViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for MissionDetailViewModel; it shares one Repository instance with the other
 * definitions here only if that binding is a single.
 */
internal object MissionDetailViewModelDefinition : (Scope, DefinitionParameters) -> MissionDetailViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = MissionDetailViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for SelectCropViewModel from the farm package, built without parameters.
 */
internal object SelectCropViewModelDefinition : (Scope, DefinitionParameters) -> SelectCropViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SelectCropViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for SelectFarmingTypeViewModel from the mission package, using the same two lookups.
 */
internal object SelectFarmingTypeViewModelDefinition : (Scope, DefinitionParameters) -> SelectFarmingTypeViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SelectFarmingTypeViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for SelectGreenViewModel; the Context it receives is whatever Context the graph
 * binds.
 */
internal object SelectGreenViewModelDefinition : (Scope, DefinitionParameters) -> SelectGreenViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SelectGreenViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for SelectMachineViewModel from the mission package, constructed the same way as
 * MachineListViewModel.
 */
internal object SelectMachineViewModelDefinition : (Scope, DefinitionParameters) -> SelectMachineViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SelectMachineViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for SelectVarietyViewModel from the farm package; nothing from the caller reaches its
 * constructor.
 */
internal object SelectVarietyViewModelDefinition : (Scope, DefinitionParameters) -> SelectVarietyViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SelectVarietyViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for SetRepeatViewModel; Repository and Context are its only inputs here.
 */
internal object SetRepeatViewModelDefinition : (Scope, DefinitionParameters) -> SetRepeatViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SetRepeatViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * Definition for StaffRoleViewModel from the staff package, built on each call from the two scope
 * lookups.
 */
internal object StaffRoleViewModelDefinition : (Scope, DefinitionParameters) -> StaffRoleViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = StaffRoleViewModel(scope.get<Repository>(), scope.get<Context>())
}

/**
 * The last definition, for UnboundDeviceViewModel from the device package, has the same shape as
 * DeviceListViewModelDefinition.
 */
internal object UnboundDeviceViewModelDefinition : (Scope, DefinitionParameters) -> UnboundDeviceViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = UnboundDeviceViewModel(scope.get<Repository>(), scope.get<Context>())
}
