/*
 * Maps layout resource ids and view tags to generated data binding classes for the androidx data
 * binding library. A layout id from R.layout is first turned into a small local id from 1 to 71
 * through INTERNAL_LAYOUT_ID_LOOKUP. A switch on that local id then checks the root view's tag
 * against the one string that layout expects and constructs the matching binding; local ids 1 to
 * 50 are handled in getDataBinder itself and 51 to 71 in bindGroupOne. getLayoutId works the other
 * way, from a tag string to an R.layout id through InnerLayoutIdLookup, and convertBrIdToString
 * turns a BR property id into its name through InnerBrLookup. The tables are filled once in static
 * initializers and are only read afterwards.
 */
package com.alvatec.farmuser;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvatec.farmuser.databinding.ActivityVideoBindingImpl;
import com.alvatec.farmuser.databinding.FragmentCreateGreenhouseBinding;
import com.alvatec.farmuser.databinding.FragmentGralleryBinding;
import com.alvatec.farmuser.databinding.FragmentMissionDetailBindingImpl;
import com.alvatec.farmuser.databinding.FragmentSelectSpecificationBinding;
import com.alvatec.farmuser.databinding.ItemViewFarmBinding;
import com.alvatec.farmuser.databinding.FragmentCreateMissionBindingImpl;
import com.alvatec.farmuser.databinding.FragmentHarvestManageBinding;
import com.alvatec.farmuser.databinding.FragmentMissionListWithoutTopBinding;
import com.alvatec.farmuser.databinding.FragmentSelectStaffBinding;
import com.alvatec.farmuser.databinding.ItemViewRepositoryGoodsBinding;
import com.alvatec.farmuser.databinding.DialogRecorderBinding;
import com.alvatec.farmuser.databinding.FragmentCreateReportBinding;
import com.alvatec.farmuser.databinding.FragmentHomeAddBtnsBinding;
import com.alvatec.farmuser.databinding.FragmentMyBoardListBinding;
import com.alvatec.farmuser.databinding.FragmentSelectTypeValueBindingImpl;
import com.alvatec.farmuser.databinding.ItemViewStaffBinding;
import com.alvatec.farmuser.databinding.FragmentAddDeviceBinding;
import com.alvatec.farmuser.databinding.FragmentAddHarvestBinding;
import com.alvatec.farmuser.databinding.FragmentDeviceBoardBinding;
import com.alvatec.farmuser.databinding.FragmentHomeBoardBindingImpl;
import com.alvatec.farmuser.databinding.FragmentNoticeMsgBinding;
import com.alvatec.farmuser.databinding.FragmentSetPasswordBinding;
import com.alvatec.farmuser.databinding.ItemViewStoreGoodsBinding;
import com.alvatec.farmuser.databinding.FragmentChangeBundMobileBinding;
import com.alvatec.farmuser.databinding.FragmentDeviceListBinding;
import com.alvatec.farmuser.databinding.FragmentHomeFarmingBindingImpl;
import com.alvatec.farmuser.databinding.FragmentQuickChannelBinding;
import com.alvatec.farmuser.databinding.FragmentStaffBinding;
import com.alvatec.farmuser.databinding.ItemViewTitleBinding;
import com.alvatec.farmuser.databinding.FragmentChangeLanguageBinding;
import com.alvatec.farmuser.databinding.FragmentEditBatchBinding;
import com.alvatec.farmuser.databinding.FragmentHomeMessageBinding;
import com.alvatec.farmuser.databinding.FragmentSelectBatchBinding;
import com.alvatec.farmuser.databinding.FragmentStaffDetailBindingImpl;
import com.alvatec.farmuser.databinding.ViewStaffDetailHeadBinding;
import com.alvatec.farmuser.databinding.FragmentChangePasswordBinding;
import com.alvatec.farmuser.databinding.FragmentEditOrCreateBoardBindingImpl;
import com.alvatec.farmuser.databinding.FragmentHomeMoreBinding;
import com.alvatec.farmuser.databinding.FragmentSelectCommonBindingImpl;
import com.alvatec.farmuser.databinding.FragmentVideoListBinding;
import com.alvatec.farmuser.databinding.FragmentChartDetailRefreshBinding;
import com.alvatec.farmuser.databinding.FragmentEditStaffBindingImpl;
import com.alvatec.farmuser.databinding.FragmentInOutRepositoryBindingImpl;
import com.alvatec.farmuser.databinding.FragmentSelectFarmBinding;
import com.alvatec.farmuser.databinding.FragmentWechatLoginBindingImpl;
import com.alvatec.farmuser.databinding.FragmentCommonEditBindingImpl;
import com.alvatec.farmuser.databinding.FragmentFarmDetailBinding;
import com.alvatec.farmuser.databinding.FragmentInputCodeBindingImpl;
import com.alvatec.farmuser.databinding.FragmentSelectGreenBinding;
import com.alvatec.farmuser.databinding.ItemCreateGoodsFootBinding;
import com.alvatec.farmuser.databinding.FragmentCommonRegisterOrFindPswBindingImpl;
import com.alvatec.farmuser.databinding.FarmingTypeBinding;
import com.alvatec.farmuser.databinding.InfoPageBinding;
import com.alvatec.farmuser.databinding.SelectMachineBinding;
import com.alvatec.farmuser.databinding.ItemCreateGoodsHeadBinding;
import com.alvatec.farmuser.databinding.FragmentCommonWebviewBinding;
import com.alvatec.farmuser.databinding.FragmentGoodsDetailBinding;
import com.alvatec.farmuser.databinding.FragmentMachineDetailBindingImpl;
import com.alvatec.farmuser.databinding.FragmentSelectOtherBinding;
import com.alvatec.farmuser.databinding.ItemGoodsDetailHeadBinding;
import com.alvatec.farmuser.databinding.FragmentCreateFarmBindingImpl;
import com.alvatec.farmuser.databinding.FragmentGoodsListForRepositoryBindingImpl;
import com.alvatec.farmuser.databinding.FragmentMainLoginBindingImpl;
import com.alvatec.farmuser.databinding.FragmentSelectPlot2Binding;
import com.alvatec.farmuser.databinding.ItemLeaderViewBinding;
import com.alvatec.farmuser.databinding.FragmentCreateGoodsBinding;
import com.alvatec.farmuser.databinding.FragmentGoodsSetUnitBinding;
import com.alvatec.farmuser.databinding.FragmentMissionBindingImpl;
import com.alvatec.farmuser.databinding.FragmentSelectPlotBinding;
import com.alvatec.farmuser.databinding.ItemPlanWorkerBinding;
import com.alvatec.farmuser.donglee.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout here is known under three keys that have to agree: its R.layout id, a local int
 * constant, and the tag string its root view carries. Adding a layout means adding a constant, a
 * put into INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder or bindGroupOne whose string matches
 * the tag, and a put into InnerLayoutIdLookup. Leaving out any one of these makes that layout
 * return null, throw, or resolve to 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids begin at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold
   * and getDataBinder reads 0 as "not one of ours" through its > 0 test; a layout given local id 0
   * could never be bound.
   */
  private static final int LAYOUT_ACTIVITYVIDEO = 1;

  /**
   * The constants follow the alphabetical order of the layout file names, one per layout with no
   * gaps, so the highest id equals the number of layouts.
   */
  private static final int LAYOUT_DIALOGRECORDER = 2;

  private static final int LAYOUT_FRAGMENTADDDEVICE = 3;

  private static final int LAYOUT_FRAGMENTADDHARVEST = 4;

  private static final int LAYOUT_FRAGMENTCHANGEBUNDMOBILE = 5;

  private static final int LAYOUT_FRAGMENTCHANGELANGUAGE = 6;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 7;

  private static final int LAYOUT_FRAGMENTCHARTDETAILREFRESH = 8;

  private static final int LAYOUT_FRAGMENTCOMMONEDIT = 9;

  private static final int LAYOUT_FRAGMENTCOMMONREGISTERORFINDPSW = 10;

  private static final int LAYOUT_FRAGMENTCOMMONWEBVIEW = 11;

  private static final int LAYOUT_FRAGMENTCREATEFARM = 12;

  private static final int LAYOUT_FRAGMENTCREATEGOODS = 13;

  private static final int LAYOUT_FRAGMENTCREATEGREENHOUSE = 14;

  private static final int LAYOUT_FRAGMENTCREATEMISSION = 15;

  private static final int LAYOUT_FRAGMENTCREATEREPORT = 16;

  private static final int LAYOUT_FRAGMENTDEVICEBOARD = 17;

  private static final int LAYOUT_FRAGMENTDEVICELIST = 18;

  private static final int LAYOUT_FRAGMENTEDITBATCH = 19;

  private static final int LAYOUT_FRAGMENTEDITORCREATEBOARD = 20;

  private static final int LAYOUT_FRAGMENTEDITSTAFF = 21;

  private static final int LAYOUT_FRAGMENTFARMDETAIL = 22;

  /**
   * The case for this id constructs FarmingTypeBinding, a class whose name does not follow the
   * layout file name fragment_farming_type, although the tag it checks does.
   */
  private static final int LAYOUT_FRAGMENTFARMINGTYPE = 23;

  private static final int LAYOUT_FRAGMENTGOODSDETAIL = 24;

  private static final int LAYOUT_FRAGMENTGOODSLISTFORREPOSITORY = 25;

  private static final int LAYOUT_FRAGMENTGOODSSETUNIT = 26;

  private static final int LAYOUT_FRAGMENTGRALLERY = 27;

  private static final int LAYOUT_FRAGMENTHARVESTMANAGE = 28;

  private static final int LAYOUT_FRAGMENTHOMEADDBTNS = 29;

  private static final int LAYOUT_FRAGMENTHOMEBOARD = 30;

  private static final int LAYOUT_FRAGMENTHOMEFARMING = 31;

  private static final int LAYOUT_FRAGMENTHOMEMESSAGE = 32;

  private static final int LAYOUT_FRAGMENTHOMEMORE = 33;

  private static final int LAYOUT_FRAGMENTINOUTREPOSITORY = 34;

  private static final int LAYOUT_FRAGMENTINPUTCODE = 35;

  /**
   * The case for this id constructs InfoPageBinding for the layout fragment_introduction, so the
   * binding class and the layout do not share a name here.
   */
  private static final int LAYOUT_FRAGMENTINTRODUCTION = 36;

  private static final int LAYOUT_FRAGMENTMACHINEDETAIL = 37;

  private static final int LAYOUT_FRAGMENTMAINLOGIN = 38;

  private static final int LAYOUT_FRAGMENTMISSION = 39;

  private static final int LAYOUT_FRAGMENTMISSIONDETAIL = 40;

  private static final int LAYOUT_FRAGMENTMISSIONLISTWITHOUTTOP = 41;

  private static final int LAYOUT_FRAGMENTMYBOARDLIST = 42;

  private static final int LAYOUT_FRAGMENTNOTICEMSG = 43;

  private static final int LAYOUT_FRAGMENTQUICKCHANNEL = 44;

  private static final int LAYOUT_FRAGMENTSELECTBATCH = 45;

  private static final int LAYOUT_FRAGMENTSELECTCOMMON = 46;

  private static final int LAYOUT_FRAGMENTSELECTFARM = 47;

  private static final int LAYOUT_FRAGMENTSELECTGREEN = 48;

  /**
   * The case for this id constructs SelectMachineBinding for the layout fragment_select_machine,
   * another binding whose class name departs from its layout name.
   */
  private static final int LAYOUT_FRAGMENTSELECTMACHINE = 49;

  /**
   * Id 50 is the last one dispatched inside getDataBinder's own switch; ids from 51 on go to
   * bindGroupOne, so moving a layout between the two ranges means moving its case as well.
   */
  private static final int LAYOUT_FRAGMENTSELECTOTHER = 50;

  private static final int LAYOUT_FRAGMENTSELECTPLOT = 51;

  private static final int LAYOUT_FRAGMENTSELECTPLOT2 = 52;

  private static final int LAYOUT_FRAGMENTSELECTSPECIFICATION = 53;

  private static final int LAYOUT_FRAGMENTSELECTSTAFF = 54;

  private static final int LAYOUT_FRAGMENTSELECTTYPEVALUE = 55;

  private static final int LAYOUT_FRAGMENTSETPASSWORD = 56;

  private static final int LAYOUT_FRAGMENTSTAFF = 57;

  private static final int LAYOUT_FRAGMENTSTAFFDETAIL = 58;

  private static final int LAYOUT_FRAGMENTVIDEOLIST = 59;

  private static final int LAYOUT_FRAGMENTWECHATLOGIN = 60;

  private static final int LAYOUT_ITEMCREATEGOODSFOOT = 61;

  private static final int LAYOUT_ITEMCREATEGOODSHEAD = 62;

  private static final int LAYOUT_ITEMGOODSDETAILHEAD = 63;

  private static final int LAYOUT_ITEMLEADERVIEW = 64;

  private static final int LAYOUT_ITEMPLANWORKER = 65;

  private static final int LAYOUT_ITEMVIEWFARM = 66;

  private static final int LAYOUT_ITEMVIEWREPOSITORYGOODS = 67;

  private static final int LAYOUT_ITEMVIEWSTAFF = 68;

  private static final int LAYOUT_ITEMVIEWSTOREGOODS = 69;

  private static final int LAYOUT_ITEMVIEWTITLE = 70;

  /**
   * The highest local id, 71, which equals the number of layouts and the initial capacities given
   * to INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_VIEWSTAFFDETAILHEAD = 71;

  /**
   * Keys are R.layout resource ids and values are the local constants above. The resource ids are
   * large generated values, while the switch statements work on the compact local ids 1 to 71 that
   * this table yields.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(71);

  static {
    // Filled once during class initialization, before any method of this class can run, so
    // getDataBinder never reads a partly filled table. Each put pairs a layout with the constant
    // of the same name; a second put for the same resource id would silently overwrite the first,
    // and every key here is distinct.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video, LAYOUT_ACTIVITYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recorder, LAYOUT_DIALOGRECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_device, LAYOUT_FRAGMENTADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_harvest, LAYOUT_FRAGMENTADDHARVEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_bund_mobile, LAYOUT_FRAGMENTCHANGEBUNDMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_language, LAYOUT_FRAGMENTCHANGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart_detail_refresh, LAYOUT_FRAGMENTCHARTDETAILREFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_edit, LAYOUT_FRAGMENTCOMMONEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_register_or_find_psw, LAYOUT_FRAGMENTCOMMONREGISTERORFINDPSW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_webview, LAYOUT_FRAGMENTCOMMONWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_farm, LAYOUT_FRAGMENTCREATEFARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_goods, LAYOUT_FRAGMENTCREATEGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_greenhouse, LAYOUT_FRAGMENTCREATEGREENHOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_mission, LAYOUT_FRAGMENTCREATEMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_report, LAYOUT_FRAGMENTCREATEREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_board, LAYOUT_FRAGMENTDEVICEBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_list, LAYOUT_FRAGMENTDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_batch, LAYOUT_FRAGMENTEDITBATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_or_create_board, LAYOUT_FRAGMENTEDITORCREATEBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_staff, LAYOUT_FRAGMENTEDITSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_farm_detail, LAYOUT_FRAGMENTFARMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_farming_type, LAYOUT_FRAGMENTFARMINGTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_goods_detail, LAYOUT_FRAGMENTGOODSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_goods_list_for_repository, LAYOUT_FRAGMENTGOODSLISTFORREPOSITORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_goods_set_unit, LAYOUT_FRAGMENTGOODSSETUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_grallery, LAYOUT_FRAGMENTGRALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_harvest_manage, LAYOUT_FRAGMENTHARVESTMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_add_btns, LAYOUT_FRAGMENTHOMEADDBTNS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_board, LAYOUT_FRAGMENTHOMEBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_farming, LAYOUT_FRAGMENTHOMEFARMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_message, LAYOUT_FRAGMENTHOMEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_more, LAYOUT_FRAGMENTHOMEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_in_out_repository, LAYOUT_FRAGMENTINOUTREPOSITORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input_code, LAYOUT_FRAGMENTINPUTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_introduction, LAYOUT_FRAGMENTINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_machine_detail, LAYOUT_FRAGMENTMACHINEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_login, LAYOUT_FRAGMENTMAINLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mission, LAYOUT_FRAGMENTMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mission_detail, LAYOUT_FRAGMENTMISSIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mission_list_without_top, LAYOUT_FRAGMENTMISSIONLISTWITHOUTTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_board_list, LAYOUT_FRAGMENTMYBOARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice_msg, LAYOUT_FRAGMENTNOTICEMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quick_channel, LAYOUT_FRAGMENTQUICKCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_batch, LAYOUT_FRAGMENTSELECTBATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_common, LAYOUT_FRAGMENTSELECTCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_farm, LAYOUT_FRAGMENTSELECTFARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_green, LAYOUT_FRAGMENTSELECTGREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_machine, LAYOUT_FRAGMENTSELECTMACHINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_other, LAYOUT_FRAGMENTSELECTOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_plot, LAYOUT_FRAGMENTSELECTPLOT);
    // fragment_select_plot_2 maps to LAYOUT_FRAGMENTSELECTPLOT2; its tag keeps the underscore
    // before the 2, giving layout/fragment_select_plot_2_0, which is what bindGroupOne compares
    // against.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_plot_2, LAYOUT_FRAGMENTSELECTPLOT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_specification, LAYOUT_FRAGMENTSELECTSPECIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_staff, LAYOUT_FRAGMENTSELECTSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_type_value, LAYOUT_FRAGMENTSELECTTYPEVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_password, LAYOUT_FRAGMENTSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staff, LAYOUT_FRAGMENTSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staff_detail, LAYOUT_FRAGMENTSTAFFDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_list, LAYOUT_FRAGMENTVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wechat_login, LAYOUT_FRAGMENTWECHATLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_create_goods_foot, LAYOUT_ITEMCREATEGOODSFOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_create_goods_head, LAYOUT_ITEMCREATEGOODSHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods_detail_head, LAYOUT_ITEMGOODSDETAILHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_leader_view, LAYOUT_ITEMLEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_plan_worker, LAYOUT_ITEMPLANWORKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_farm, LAYOUT_ITEMVIEWFARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_repository_goods, LAYOUT_ITEMVIEWREPOSITORYGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_staff, LAYOUT_ITEMVIEWSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_store_goods, LAYOUT_ITEMVIEWSTOREGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_title, LAYOUT_ITEMVIEWTITLE);
    // Last entry, local id 71; no larger id is put into the table, which is what bounds the cases
    // in bindGroupOne.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_staff_detail_head, LAYOUT_VIEWSTAFFDETAILHEAD);
  }

  /**
   * Builds the binding for a single root view. For a layout not listed here it returns null. For a
   * listed layout the root view must carry a tag: a null tag throws RuntimeException, and any tag
   * other than the exact string for that layout throws IllegalArgumentException naming the layout
   * and the received tag. For example, a view inflated from fragment_staff with the tag
   * layout/fragment_staff_0 gives local id 57, which is above 50, so bindGroupOne returns a new
   * FragmentStaffBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // get with no default argument returns 0 for any resource id that the static block did not put
    // into the table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids held by the table pass this test; any other id skips the tag check entirely and
    // reaches the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read from the given root view only, and the constructors below receive that
      // same view together with the component.
      final Object tag = view.getTag();
      // Checked once before the switch so that no case has to test for null; a root view with no
      // tag at all fails here, before any layout-specific message is built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Cases cover local ids 1 to 50, and each one either returns a binding or throws, so control
      // leaves this switch only for ids above 50.
      switch(localizedLayoutId) {
        // Local id 1 comes from R.layout.activity_video. The case is chosen by the layout id, and
        // the tag only confirms it: a view tagged layout/activity_video_0 gets an
        // ActivityVideoBindingImpl, while a view tagged, for instance, layout/dialog_recorder_0
        // throws here instead of being bound as a dialog_recorder.
        case  LAYOUT_ACTIVITYVIDEO: {
          // equals is called on the string literal, so the comparison works for any non-null tag
          // object; a tag that is not a String never matches and falls through to the throw below.
          if ("layout/activity_video_0".equals(tag)) {
            return new ActivityVideoBindingImpl(component, view);
          }
          // The message appends the received tag through string concatenation, which calls its
          // toString, so a tag of any type appears in the text.
          throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECORDER: {
          if ("layout/dialog_recorder_0".equals(tag)) {
            return new DialogRecorderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recorder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDDEVICE: {
          if ("layout/fragment_add_device_0".equals(tag)) {
            return new FragmentAddDeviceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDHARVEST: {
          if ("layout/fragment_add_harvest_0".equals(tag)) {
            return new FragmentAddHarvestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_harvest is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEBUNDMOBILE: {
          if ("layout/fragment_change_bund_mobile_0".equals(tag)) {
            return new FragmentChangeBundMobileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_bund_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGELANGUAGE: {
          if ("layout/fragment_change_language_0".equals(tag)) {
            return new FragmentChangeLanguageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new FragmentChangePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHARTDETAILREFRESH: {
          if ("layout/fragment_chart_detail_refresh_0".equals(tag)) {
            return new FragmentChartDetailRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chart_detail_refresh is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONEDIT: {
          if ("layout/fragment_common_edit_0".equals(tag)) {
            return new FragmentCommonEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONREGISTERORFINDPSW: {
          if ("layout/fragment_common_register_or_find_psw_0".equals(tag)) {
            return new FragmentCommonRegisterOrFindPswBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_register_or_find_psw is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONWEBVIEW: {
          if ("layout/fragment_common_webview_0".equals(tag)) {
            return new FragmentCommonWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEFARM: {
          if ("layout/fragment_create_farm_0".equals(tag)) {
            return new FragmentCreateFarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_farm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEGOODS: {
          if ("layout/fragment_create_goods_0".equals(tag)) {
            return new FragmentCreateGoodsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEGREENHOUSE: {
          if ("layout/fragment_create_greenhouse_0".equals(tag)) {
            return new FragmentCreateGreenhouseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_greenhouse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEMISSION: {
          if ("layout/fragment_create_mission_0".equals(tag)) {
            return new FragmentCreateMissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_mission is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEREPORT: {
          if ("layout/fragment_create_report_0".equals(tag)) {
            return new FragmentCreateReportBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEBOARD: {
          if ("layout/fragment_device_board_0".equals(tag)) {
            return new FragmentDeviceBoardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_board is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICELIST: {
          if ("layout/fragment_device_list_0".equals(tag)) {
            return new FragmentDeviceListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITBATCH: {
          if ("layout/fragment_edit_batch_0".equals(tag)) {
            return new FragmentEditBatchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_batch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITORCREATEBOARD: {
          if ("layout/fragment_edit_or_create_board_0".equals(tag)) {
            return new FragmentEditOrCreateBoardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_or_create_board is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITSTAFF: {
          if ("layout/fragment_edit_staff_0".equals(tag)) {
            return new FragmentEditStaffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_staff is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFARMDETAIL: {
          if ("layout/fragment_farm_detail_0".equals(tag)) {
            return new FragmentFarmDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_farm_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFARMINGTYPE: {
          if ("layout/fragment_farming_type_0".equals(tag)) {
            // Local id 23 is checked against the tag layout/fragment_farming_type_0, built from
            // the layout file name, while the object returned is a FarmingTypeBinding.
            return new FarmingTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_farming_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGOODSDETAIL: {
          if ("layout/fragment_goods_detail_0".equals(tag)) {
            return new FragmentGoodsDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_goods_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGOODSLISTFORREPOSITORY: {
          if ("layout/fragment_goods_list_for_repository_0".equals(tag)) {
            return new FragmentGoodsListForRepositoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_goods_list_for_repository is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGOODSSETUNIT: {
          if ("layout/fragment_goods_set_unit_0".equals(tag)) {
            return new FragmentGoodsSetUnitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_goods_set_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGRALLERY: {
          if ("layout/fragment_grallery_0".equals(tag)) {
            return new FragmentGralleryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_grallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHARVESTMANAGE: {
          if ("layout/fragment_harvest_manage_0".equals(tag)) {
            return new FragmentHarvestManageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_harvest_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEADDBTNS: {
          if ("layout/fragment_home_add_btns_0".equals(tag)) {
            return new FragmentHomeAddBtnsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_add_btns is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEBOARD: {
          if ("layout/fragment_home_board_0".equals(tag)) {
            return new FragmentHomeBoardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_board is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEFARMING: {
          if ("layout/fragment_home_farming_0".equals(tag)) {
            return new FragmentHomeFarmingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_farming is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEMESSAGE: {
          if ("layout/fragment_home_message_0".equals(tag)) {
            return new FragmentHomeMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEMORE: {
          if ("layout/fragment_home_more_0".equals(tag)) {
            return new FragmentHomeMoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINOUTREPOSITORY: {
          if ("layout/fragment_in_out_repository_0".equals(tag)) {
            return new FragmentInOutRepositoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_in_out_repository is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINPUTCODE: {
          if ("layout/fragment_input_code_0".equals(tag)) {
            return new FragmentInputCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTRODUCTION: {
          if ("layout/fragment_introduction_0".equals(tag)) {
            // Local id 36 is checked against layout/fragment_introduction_0, and the object
            // returned is an InfoPageBinding.
            return new InfoPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMACHINEDETAIL: {
          if ("layout/fragment_machine_detail_0".equals(tag)) {
            return new FragmentMachineDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_machine_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINLOGIN: {
          if ("layout/fragment_main_login_0".equals(tag)) {
            return new FragmentMainLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_login is invalid. Received: " + tag);
        }
        // fragment_mission and fragment_mission_detail have separate ids, 39 and 40. Because
        // equals is an exact comparison and not a prefix test, the tag layout/fragment_mission_0
        // only matches id 39, and the same tag arriving with id 40 throws in the next case.
        case  LAYOUT_FRAGMENTMISSION: {
          if ("layout/fragment_mission_0".equals(tag)) {
            return new FragmentMissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mission is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMISSIONDETAIL: {
          if ("layout/fragment_mission_detail_0".equals(tag)) {
            return new FragmentMissionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mission_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMISSIONLISTWITHOUTTOP: {
          if ("layout/fragment_mission_list_without_top_0".equals(tag)) {
            return new FragmentMissionListWithoutTopBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mission_list_without_top is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYBOARDLIST: {
          if ("layout/fragment_my_board_list_0".equals(tag)) {
            return new FragmentMyBoardListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_board_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTICEMSG: {
          if ("layout/fragment_notice_msg_0".equals(tag)) {
            return new FragmentNoticeMsgBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notice_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUICKCHANNEL: {
          if ("layout/fragment_quick_channel_0".equals(tag)) {
            return new FragmentQuickChannelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quick_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTBATCH: {
          if ("layout/fragment_select_batch_0".equals(tag)) {
            return new FragmentSelectBatchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_batch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTCOMMON: {
          if ("layout/fragment_select_common_0".equals(tag)) {
            return new FragmentSelectCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_common is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTFARM: {
          if ("layout/fragment_select_farm_0".equals(tag)) {
            return new FragmentSelectFarmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_farm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTGREEN: {
          if ("layout/fragment_select_green_0".equals(tag)) {
            return new FragmentSelectGreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_green is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTMACHINE: {
          if ("layout/fragment_select_machine_0".equals(tag)) {
            // Local id 49 is checked against layout/fragment_select_machine_0, and the object
            // returned is a SelectMachineBinding.
            return new SelectMachineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_machine is invalid. Received: " + tag);
        }
        // Local id 50 is the last case in this switch; no case follows it here.
        case  LAYOUT_FRAGMENTSELECTOTHER: {
          if ("layout/fragment_select_other_0".equals(tag)) {
            return new FragmentSelectOtherBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_other is invalid. Received: " + tag);
        }
      }
      // Reached only for local ids 51 to 71. The tag already checked for null is passed on, so
      // bindGroupOne does not read it from the view again.
      return bindGroupOne(component, view, localizedLayoutId, tag);
    }
    // Null tells the caller that this mapper does not know the layout, because its resource id was
    // not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Returns two further mappers, the androidx base adapters mapper and the one in
   * cn.melsalin.adapter, so that layouts and BR ids defined by those modules are resolved by them
   * rather than by the tables here. A new list and new mapper instances are created on every call,
   * and the initial capacity of 2 matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(2);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new cn.melsalin.adapter.DataBinderMapperImpl());
    return dependencies;
  }

  /**
   * Overload that takes several root views. It returns null for a null or empty array. For a
   * listed layout it reads the tag of only the first view and throws RuntimeException if that tag
   * is null. Every call that passes that check returns null, because no layout here has a case in
   * this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This test comes before any array access, so views[0] below cannot throw
    // ArrayIndexOutOfBoundsException on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags of the other views in the array are not
      // examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the layout lookup: takes a tag string and returns the R.layout id. For example,
   * layout/fragment_mission_0 gives R.layout.fragment_mission. Both a null tag and a tag not in
   * the map give 0, so callers read 0 as "unknown".
   */
  @Override
  public int getLayoutId(String tag) {
    // With the null check first, a null tag never reaches InnerLayoutIdLookup and so does not
    // trigger its class initialization; HashMap would accept a null key and return null anyway,
    // which would give the same 0.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup initializes that class and runs its static block
    // once. Java class initialization finishes before any thread can read sKeys.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, so an unknown tag returns 0 instead of
    // throwing NullPointerException. The tag must match exactly, including case and the _0 suffix.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR property id into the property's name; for example, 57 gives name and 108 gives
   * title. InnerBrLookup is initialized on the first call to this method, not when this class is
   * loaded.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry. Any BR id outside 0 to 118 comes back
    // as null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  // Binds the layouts with local ids from 51 upwards.
  private ViewDataBinding bindGroupOne(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The tag passed in is already known to be non-null. Each case compares it with the exact
    // string for its layout and either returns a new binding or throws, just as the cases in
    // getDataBinder do.
    switch(localizedLayoutId) {
      // Local id 51 comes from R.layout.fragment_select_plot. A view tagged
      // layout/fragment_select_plot_0 yields a FragmentSelectPlotBinding, while one tagged
      // layout/fragment_select_plot_2_0 throws here, because that tag belongs to id 52 and the
      // layout id selected this case.
      case  LAYOUT_FRAGMENTSELECTPLOT: {
        if ("layout/fragment_select_plot_0".equals(tag)) {
          return new FragmentSelectPlotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_plot is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTPLOT2: {
        if ("layout/fragment_select_plot_2_0".equals(tag)) {
          return new FragmentSelectPlot2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_plot_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTSPECIFICATION: {
        if ("layout/fragment_select_specification_0".equals(tag)) {
          return new FragmentSelectSpecificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_specification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTSTAFF: {
        if ("layout/fragment_select_staff_0".equals(tag)) {
          return new FragmentSelectStaffBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTTYPEVALUE: {
        if ("layout/fragment_select_type_value_0".equals(tag)) {
          return new FragmentSelectTypeValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_type_value is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETPASSWORD: {
        if ("layout/fragment_set_password_0".equals(tag)) {
          return new FragmentSetPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFF: {
        if ("layout/fragment_staff_0".equals(tag)) {
          return new FragmentStaffBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFDETAIL: {
        if ("layout/fragment_staff_detail_0".equals(tag)) {
          return new FragmentStaffDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staff_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOLIST: {
        if ("layout/fragment_video_list_0".equals(tag)) {
          return new FragmentVideoListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWECHATLOGIN: {
        if ("layout/fragment_wechat_login_0".equals(tag)) {
          return new FragmentWechatLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wechat_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCREATEGOODSFOOT: {
        if ("layout/item_create_goods_foot_0".equals(tag)) {
          return new ItemCreateGoodsFootBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_create_goods_foot is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCREATEGOODSHEAD: {
        if ("layout/item_create_goods_head_0".equals(tag)) {
          return new ItemCreateGoodsHeadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_create_goods_head is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGOODSDETAILHEAD: {
        if ("layout/item_goods_detail_head_0".equals(tag)) {
          return new ItemGoodsDetailHeadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_goods_detail_head is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLEADERVIEW: {
        if ("layout/item_leader_view_0".equals(tag)) {
          return new ItemLeaderViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_leader_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPLANWORKER: {
        if ("layout/item_plan_worker_0".equals(tag)) {
          return new ItemPlanWorkerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_worker is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWFARM: {
        if ("layout/item_view_farm_0".equals(tag)) {
          return new ItemViewFarmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_farm is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWREPOSITORYGOODS: {
        if ("layout/item_view_repository_goods_0".equals(tag)) {
          return new ItemViewRepositoryGoodsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_repository_goods is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWSTAFF: {
        if ("layout/item_view_staff_0".equals(tag)) {
          return new ItemViewStaffBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWSTOREGOODS: {
        if ("layout/item_view_store_goods_0".equals(tag)) {
          return new ItemViewStoreGoodsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_store_goods is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWTITLE: {
        if ("layout/item_view_title_0".equals(tag)) {
          return new ItemViewTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_title is invalid. Received: " + tag);
      }
      // Local id 71, the last constant and the last value the lookup table can produce.
      case  LAYOUT_VIEWSTAFFDETAILHEAD: {
        if ("layout/view_staff_detail_head_0".equals(tag)) {
          return new ViewStaffDetailHeadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_staff_detail_head is invalid. Received: " + tag);
      }
    }
    // Every value in INTERNAL_LAYOUT_ID_LOOKUP has a case either here or in getDataBinder, and
    // getDataBinder passes only ids 51 to 71, so this null is reached only by a local id that has
    // a table entry but no case.
    return null;
  }

  /**
   * BR property ids mapped to their names for convertBrIdToString. Ids 0 to 113 run in alphabetical
   * order of name; 114 to 118 follow them, the ids the home board binding sends for its own
   * properties. The capacity 114 is only a starting size.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(114);

    static {
      // Filled once when InnerBrLookup is first touched, which happens only through
      // convertBrIdToString. The ids run without gaps from 0 to 118, so every int in that range
      // has a name. Id 0 is _all, the library's id that stands for every property at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "action");
      sKeys.put(2, "add");
      sKeys.put(3, "addTap");
      sKeys.put(4, "alarmTap");
      sKeys.put(5, "area");
      sKeys.put(6, "areaTap");
      sKeys.put(7, "avatar");
      sKeys.put(8, "avatarTap");
      sKeys.put(9, "back");
      sKeys.put(10, "bottomTap");
      sKeys.put(11, "cam");
      sKeys.put(12, "cancel");
      sKeys.put(13, "cancelTap");
      sKeys.put(14, "choose");
      sKeys.put(15, "chooseRole");
      sKeys.put(16, "clear");
      sKeys.put(17, "clearBottomMargin");
      sKeys.put(18, "closeTap");
      sKeys.put(19, "cnTap");
      sKeys.put(20, "compileTap");
      sKeys.put(21, "contact");
      sKeys.put(22, "content");
      sKeys.put(23, "count");
      sKeys.put(24, "countryTap");
      sKeys.put(25, "data");
      sKeys.put(26, "deleteAvatarTap");
      sKeys.put(27, "editBoardTap");
      sKeys.put(28, "emailTap");
      sKeys.put(29, "empty");
      sKeys.put(30, "enTap");
      sKeys.put(31, "findPwdTap");
      sKeys.put(32, "finish");
      sKeys.put(33, "fullScreenTap");
      sKeys.put(34, "getCodeTap");
      sKeys.put(35, "goodsBatchTap");
      sKeys.put(36, "goodsCodeTap");
      sKeys.put(37, "goodsTypeTap");
      sKeys.put(38, "goodsUnitTap");
      sKeys.put(39, "harvestTap");
      sKeys.put(40, "hide");
      sKeys.put(41, "hideSubmit");
      sKeys.put(42, "imgTap");
      sKeys.put(43, "infoTap");
      sKeys.put(44, "jpTap");
      sKeys.put(45, "keeperTap");
      sKeys.put(46, "leftTap");
      sKeys.put(47, "loading");
      sKeys.put(48, "loginTap");
      sKeys.put(49, "machineTap");
      sKeys.put(50, "managerTap");
      sKeys.put(51, "memberTap");
      sKeys.put(52, "messageTap");
      sKeys.put(53, "mic");
      sKeys.put(54, "minusTap");
      sKeys.put(55, "missionTap");
      sKeys.put(56, "model");
      sKeys.put(57, "name");
      sKeys.put(58, "nextTap");
      sKeys.put(59, "nickname");
      sKeys.put(60, "nongTap");
      sKeys.put(61, "phoneTap");
      sKeys.put(62, "photoTap");
      sKeys.put(63, "plotTap");
      sKeys.put(64, "refresh");
      sKeys.put(65, "regionTap");
      sKeys.put(66, "registerTap");
      sKeys.put(67, "repositoryTap");
      sKeys.put(68, "reverseTap");
      sKeys.put(69, "rightTap");
      sKeys.put(70, "roleName");
      sKeys.put(71, "save");
      sKeys.put(72, "saveTap");
      sKeys.put(73, "scan");
      sKeys.put(74, "scanTap");
      sKeys.put(75, "score");
      sKeys.put(76, "secondTap");
      sKeys.put(77, "select");
      sKeys.put(78, "selectGreenHouse");
      sKeys.put(79, "selectTap");
      sKeys.put(80, "selectTime");
      sKeys.put(81, "send");
      sKeys.put(82, "show");
      sKeys.put(83, "showAvatar");
      sKeys.put(84, "showChevron");
      sKeys.put(85, "showEdit");
      sKeys.put(86, "showLanguage");
      sKeys.put(87, "showLeader");
      sKeys.put(88, "showMission");
      sKeys.put(89, "showMsg");
      sKeys.put(90, "showOther");
      sKeys.put(91, "showPhone");
      sKeys.put(92, "showPicker");
      sKeys.put(93, "showRegister");
      sKeys.put(94, "showScore");
      sKeys.put(95, "showSelected");
      sKeys.put(96, "showSubTitle");
      sKeys.put(97, "showTab");
      sKeys.put(98, "showTerms");
      sKeys.put(99, "showTips");
      sKeys.put(100, "submit");
      sKeys.put(101, "submitMul");
      sKeys.put(102, "switchPhonePrefix");
      sKeys.put(103, "switchTap");
      sKeys.put(104, "systemTap");
      sKeys.put(105, "taskTap");
      sKeys.put(106, "thirdTap");
      sKeys.put(107, "tips");
      sKeys.put(108, "title");
      sKeys.put(109, "topTap");
      sKeys.put(110, "typeTap");
      sKeys.put(111, "uploadTap");
      sKeys.put(112, "videoTap");
      sKeys.put(113, "wechatTap");
      sKeys.put(114, "boardTap");
      sKeys.put(115, "farmTap");
      sKeys.put(116, "showContent");
      sKeys.put(117, "showEmpty");
      sKeys.put(118, "refreshTap");
    }
  }

  /**
   * Maps tag strings to R.layout ids for getLayoutId, the inverse of INTERNAL_LAYOUT_ID_LOOKUP
   * combined with the tag strings in the switch cases. As a nested class, it is initialized on
   * first use and not together with the outer class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 71 entries, one per tag, matching the 71 layout constants.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(71);

    static {
      // Each key is the same string that the matching case in getDataBinder or bindGroupOne
      // compares against. Changing one without the other makes getLayoutId and getDataBinder
      // disagree about that layout.
      sKeys.put("layout/activity_video_0", R.layout.activity_video);
      sKeys.put("layout/dialog_recorder_0", R.layout.dialog_recorder);
      sKeys.put("layout/fragment_add_device_0", R.layout.fragment_add_device);
      sKeys.put("layout/fragment_add_harvest_0", R.layout.fragment_add_harvest);
      sKeys.put("layout/fragment_change_bund_mobile_0", R.layout.fragment_change_bund_mobile);
      sKeys.put("layout/fragment_change_language_0", R.layout.fragment_change_language);
      sKeys.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
      sKeys.put("layout/fragment_chart_detail_refresh_0", R.layout.fragment_chart_detail_refresh);
      sKeys.put("layout/fragment_common_edit_0", R.layout.fragment_common_edit);
      sKeys.put("layout/fragment_common_register_or_find_psw_0", R.layout.fragment_common_register_or_find_psw);
      sKeys.put("layout/fragment_common_webview_0", R.layout.fragment_common_webview);
      sKeys.put("layout/fragment_create_farm_0", R.layout.fragment_create_farm);
      sKeys.put("layout/fragment_create_goods_0", R.layout.fragment_create_goods);
      sKeys.put("layout/fragment_create_greenhouse_0", R.layout.fragment_create_greenhouse);
      sKeys.put("layout/fragment_create_mission_0", R.layout.fragment_create_mission);
      sKeys.put("layout/fragment_create_report_0", R.layout.fragment_create_report);
      sKeys.put("layout/fragment_device_board_0", R.layout.fragment_device_board);
      sKeys.put("layout/fragment_device_list_0", R.layout.fragment_device_list);
      sKeys.put("layout/fragment_edit_batch_0", R.layout.fragment_edit_batch);
      sKeys.put("layout/fragment_edit_or_create_board_0", R.layout.fragment_edit_or_create_board);
      sKeys.put("layout/fragment_edit_staff_0", R.layout.fragment_edit_staff);
      sKeys.put("layout/fragment_farm_detail_0", R.layout.fragment_farm_detail);
      sKeys.put("layout/fragment_farming_type_0", R.layout.fragment_farming_type);
      sKeys.put("layout/fragment_goods_detail_0", R.layout.fragment_goods_detail);
      sKeys.put("layout/fragment_goods_list_for_repository_0", R.layout.fragment_goods_list_for_repository);
      sKeys.put("layout/fragment_goods_set_unit_0", R.layout.fragment_goods_set_unit);
      sKeys.put("layout/fragment_grallery_0", R.layout.fragment_grallery);
      sKeys.put("layout/fragment_harvest_manage_0", R.layout.fragment_harvest_manage);
      sKeys.put("layout/fragment_home_add_btns_0", R.layout.fragment_home_add_btns);
      sKeys.put("layout/fragment_home_board_0", R.layout.fragment_home_board);
      sKeys.put("layout/fragment_home_farming_0", R.layout.fragment_home_farming);
      sKeys.put("layout/fragment_home_message_0", R.layout.fragment_home_message);
      sKeys.put("layout/fragment_home_more_0", R.layout.fragment_home_more);
      sKeys.put("layout/fragment_in_out_repository_0", R.layout.fragment_in_out_repository);
      sKeys.put("layout/fragment_input_code_0", R.layout.fragment_input_code);
      sKeys.put("layout/fragment_introduction_0", R.layout.fragment_introduction);
      sKeys.put("layout/fragment_machine_detail_0", R.layout.fragment_machine_detail);
      sKeys.put("layout/fragment_main_login_0", R.layout.fragment_main_login);
      sKeys.put("layout/fragment_mission_0", R.layout.fragment_mission);
      sKeys.put("layout/fragment_mission_detail_0", R.layout.fragment_mission_detail);
      sKeys.put("layout/fragment_mission_list_without_top_0", R.layout.fragment_mission_list_without_top);
      sKeys.put("layout/fragment_my_board_list_0", R.layout.fragment_my_board_list);
      sKeys.put("layout/fragment_notice_msg_0", R.layout.fragment_notice_msg);
      sKeys.put("layout/fragment_quick_channel_0", R.layout.fragment_quick_channel);
      sKeys.put("layout/fragment_select_batch_0", R.layout.fragment_select_batch);
      sKeys.put("layout/fragment_select_common_0", R.layout.fragment_select_common);
      sKeys.put("layout/fragment_select_farm_0", R.layout.fragment_select_farm);
      sKeys.put("layout/fragment_select_green_0", R.layout.fragment_select_green);
      sKeys.put("layout/fragment_select_machine_0", R.layout.fragment_select_machine);
      sKeys.put("layout/fragment_select_other_0", R.layout.fragment_select_other);
      sKeys.put("layout/fragment_select_plot_0", R.layout.fragment_select_plot);
      // The key for fragment_select_plot_2 keeps the _2 before the _0 suffix, so it differs from
      // the key for fragment_select_plot on the line above.
      sKeys.put("layout/fragment_select_plot_2_0", R.layout.fragment_select_plot_2);
      sKeys.put("layout/fragment_select_specification_0", R.layout.fragment_select_specification);
      sKeys.put("layout/fragment_select_staff_0", R.layout.fragment_select_staff);
      sKeys.put("layout/fragment_select_type_value_0", R.layout.fragment_select_type_value);
      sKeys.put("layout/fragment_set_password_0", R.layout.fragment_set_password);
      sKeys.put("layout/fragment_staff_0", R.layout.fragment_staff);
      sKeys.put("layout/fragment_staff_detail_0", R.layout.fragment_staff_detail);
      sKeys.put("layout/fragment_video_list_0", R.layout.fragment_video_list);
      sKeys.put("layout/fragment_wechat_login_0", R.layout.fragment_wechat_login);
      sKeys.put("layout/item_create_goods_foot_0", R.layout.item_create_goods_foot);
      sKeys.put("layout/item_create_goods_head_0", R.layout.item_create_goods_head);
      sKeys.put("layout/item_goods_detail_head_0", R.layout.item_goods_detail_head);
      sKeys.put("layout/item_leader_view_0", R.layout.item_leader_view);
      sKeys.put("layout/item_plan_worker_0", R.layout.item_plan_worker);
      sKeys.put("layout/item_view_farm_0", R.layout.item_view_farm);
      sKeys.put("layout/item_view_repository_goods_0", R.layout.item_view_repository_goods);
      sKeys.put("layout/item_view_staff_0", R.layout.item_view_staff);
      sKeys.put("layout/item_view_store_goods_0", R.layout.item_view_store_goods);
      sKeys.put("layout/item_view_title_0", R.layout.item_view_title);
      // The last of 71 entries. All the keys are distinct, so no put overwrites another.
      sKeys.put("layout/view_staff_detail_head_0", R.layout.view_staff_detail_head);
    }
  }
}
