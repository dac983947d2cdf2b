/*
 * Loads harvest records page by page, filtered by one of three date sort types and by a date
 * range, a month or a year chosen through pickers. The sort types come from two parallel string
 * arrays. The chosen type's value is compared with entries 0, 1 and 2 of the value array to select
 * range, month or year handling in buildDateValue, getDateRangeText, getDateRangePair and
 * showDatePicker. selectedSortType, startDate, endDate and page are shared by all of these. The
 * picker callbacks update these fields, push new text to a HarvestRecordView, then call
 * loadRecords(true) to restart from the first page.
 */
package com.alvatec.farmuser.harvest;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.bigkoo.pickerview.b.a;
import com.bigkoo.pickerview.b.b;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.alvatec.farmuser.AppConfig;
import com.alvatec.farmuser.application.base.BasePresenter;
import com.alvatec.farmuser.bean.NBIDateSortTypeBean;
import com.alvatec.farmuser.bean.NBIHarvestRecordResult;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.event.KeyboardCloseEvent;
import com.alvatec.farmuser.external.retrofit.ApiCallback;
import com.alvatec.farmuser.external.retrofit.NBIHttpStatus;
import com.alvatec.farmuser.external.retrofit.ResponseSubscriber;
import com.alvatec.farmuser.api.FarmRepository;
import com.alvatec.farmuser.toolkit.LanguageHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HarvestRecordPresenter extends BasePresenter<HarvestView> {

    /**
     * Three entries are built in the constructor. selectedSortType always refers to one of these
     * instances, which lets onSortTypeSelected compare with == and showSortTypePicker use indexOf.
     */
    private ArrayList<NBIDateSortTypeBean> sortTypes = new ArrayList<>();
    private NBIDateSortTypeBean selectedSortType;

    /**
     * endDate is used only by the range type; it starts null and is set to null again when a
     * single month or year is picked.
     */
    private Date startDate, endDate;
    /**
     * Count of pages loaded so far, not the next page number: requests ask for page + 1.
     */
    private int page = 0;

    public HarvestRecordPresenter(Context context) {
        super(context);
        // Index i reads the same position from the name array and the value array, so both arrays
        // need at least three entries. Entry 1 is selected by default and startDate is now, so the
        // first load asks for the current month.
        for (int i = 0; i < 3; i++) {
            NBIDateSortTypeBean sortTypeBean = new NBIDateSortTypeBean(
                    context.getResources().getStringArray(R.array.harvest_date_sort_type_name_array)[i],
                    context.getResources().getStringArray(R.array.harvest_date_sort_type_value_array)[i]);
            sortTypes.add(sortTypeBean);
        }
        selectedSortType = sortTypes.get(1);

        startDate = TimeUtils.getNowDate();
    }

    /**
     * Sets both startDate and endDate to the current moment and returns the matching display text;
     * only onSortTypeSelected calls it.
     */
    private String resetToToday() {
        if (selectedSortType == null)
            return "";

        Calendar calendar = Calendar.getInstance();
        startDate = calendar.getTime();
        endDate = calendar.getTime();

        return getDateRangeText();
    }

    /**
     * Request form of the date. The range type gives "yyyy-MM-dd,yyyy-MM-dd" from startDate and
     * endDate, the month type gives "yyyy-MM" and the year type gives "yyyy", both from startDate
     * alone. A value matching none of the three gives an empty string, which buildHarvestParams
     * leaves out.
     */
    private String buildDateValue() {
        if (selectedSortType == null)
            return "";

        String[] valueArray = context.getResources().getStringArray(R.array.harvest_date_sort_type_value_array);
        if (valueArray[0].equals(selectedSortType.value)) {
            // 按截止日期
            return TimeUtils.date2String(startDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())) + "," + TimeUtils.date2String(endDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        } else if (valueArray[1].equals(selectedSortType.value)) {
            // 按月
            return TimeUtils.date2String(startDate, new SimpleDateFormat("yyyy-MM", Locale.getDefault()));
        } else if (valueArray[2].equals(selectedSortType.value)) {
            // 按年
            return TimeUtils.date2String(startDate, new SimpleDateFormat("yyyy", Locale.getDefault()));
        }

        return "";

    }

    /**
     * Receives the second pick of the range type. The two dates are stored only when the view is a
     * HarvestRecordView, but loadRecords(true) runs either way.
     */
    private void onDateRangePicked(Date startDate, Date endDate, View button) {
        if (getView() instanceof HarvestRecordView) {
            this.startDate = startDate;
            this.endDate = endDate;

            ((HarvestRecordView) getView()).setSortInfo(getSortTypeName(), getDateRangeText());
        }
        loadRecords(true);
    }

    private void onSortTypeSelected(int options1, int option2, int options3, View v) {
        // Picking the type that is already selected returns without resetting dates or reloading.
        if (selectedSortType == sortTypes.get(options1)) // 未改变排序方式
            return;
        // 选择了排序方式
        selectedSortType = sortTypes.get(options1);
        // resetToToday runs inside this branch, so the dates are reset to today only for a
        // HarvestRecordView.
        if (getView() instanceof HarvestRecordView) {
            ((HarvestRecordView) getView()).setSortInfo(getSortTypeName(), resetToToday());
        }
        loadRecords(true);
    }

    /**
     * For the range type, the picked date is not stored yet. It is captured by the lambda of a
     * second b instance and reaches onDateRangePicked as the start, with that lambda's date as the
     * end. startDateStart, the picked date as a Calendar, is passed to e and as the first argument
     * of j. The other types store the date as startDate, clear endDate and reload.
     */
    private void onStartDatePicked(String[] valueArray, Date date, View button) {
        if (valueArray[0].equals(selectedSortType.value)) {
            // 按截止日期
            Calendar startDateStart = Calendar.getInstance();
            startDateStart.setTimeInMillis(date.getTime());

            b endDatePicker = new b(context, (date1, v) -> {
                onDateRangePicked(date, date1, v);
            });
            endDatePicker.o(new boolean[]{true, true, true, false, false, false})
                    .h(context.getString(R.string.common_year), context.getString(R.string.common_month), context.getString(R.string.common_day),
                            null, null, null).e(startDateStart).j(startDateStart, AppConfig.getPickerEndDate())
                    .k(ContextCompat.getColor(context, R.color.app_color_blue_2))
                    .d(ContextCompat.getColor(context, R.color.app_color_blue_2))
                    .l(ContextCompat.getColor(context, R.color.app_color_blue_2))
                    .c(ContextCompat.getColor(context, R.color.qmui_config_color_white))
                    .m(ContextCompat.getColor(context, R.color.qmui_config_color_white))
                    .g(ContextCompat.getColor(context, R.color.app_bg_color)).i(true).b(new LanguageHelper(context).getLanguageIndex() == 2)
                    .n(context.getString(R.string.harvest_list_date_sort_vale_end_date));
            endDatePicker.a().v();
        } else {
            if (getView() instanceof HarvestRecordView) {
                this.startDate = date;
                this.endDate = null;
                ((HarvestRecordView) getView()).setSortInfo(getSortTypeName(), getDateRangeText());
            }
            loadRecords(true);
        }
    }

    /**
     * 上报新规格信息
     *
     * @param name 规格名称
     */
    public void createSpecification(String name) {
        // ObjectUtils.isEmpty rejects null and empty names before any loading is shown.
        if (ObjectUtils.isEmpty(name)) {
            getView().showMessage(context.getString(R.string.harvest_tips_specification_name_empty));
            return;
        }
        getView().showLoading(null, false);
        FarmRepository.getInstance().addCropVariety(HarvestParams.buildNameParams(name), new ResponseSubscriber<>(new ApiCallback<Object>() {
            @Override
            public void onFailure(NBIHttpStatus status) {
                getView().hideLoading();
                getView().showMessage(status.toastMsg());
            }

            @Override
            public void onSuccess(Object entity) {
                getView().hideLoading();
                // Success only hides loading and posts KeyboardCloseEvent on the default EventBus;
                // no message or reload follows.
                org.greenrobot.eventbus.EventBus.getDefault().post(new KeyboardCloseEvent());
            }
        }));
    }

    public String getSortTypeName() {
        return selectedSortType==null?"":selectedSortType.name;
    }

    /**
     * Display form, with dots instead of dashes: the range type gives "yyyy.MM.dd-yyyy.MM.dd", the
     * month type "yyyy.MM" and the year type "yyyy". The result is empty when no type matches.
     */
    public String getDateRangeText() {
        if (selectedSortType == null)
            return "";
        String[] valueArray = context.getResources().getStringArray(R.array.harvest_date_sort_type_value_array);
        if (valueArray[0].equals(selectedSortType.value)) {
            // 按截止日期
            return TimeUtils.date2String(startDate, new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())) + "-" + TimeUtils.date2String(endDate, new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()));
        } else if (valueArray[1].equals(selectedSortType.value)) {
            // 按月
            return TimeUtils.date2String(startDate, new SimpleDateFormat("yyyy.MM", Locale.getDefault()));
        } else if (valueArray[2].equals(selectedSortType.value)) {
            // 按年
            return TimeUtils.date2String(startDate, new SimpleDateFormat("yyyy", Locale.getDefault()));
        }

        return "";

    }

    /**
     * Returns the first and last day of the selected period as "yyyy-MM-dd" strings. It returns
     * null when no type is selected or none matches. The range type returns startDate and endDate
     * as they are, and the year type returns its -01-01 and -12-31.
     */
    public Pair<String, String> getDateRangePair() {
        if (selectedSortType == null)
            return null;
        String[] valueArray = context.getResources().getStringArray(R.array.harvest_date_sort_type_value_array);
        if (valueArray[0].equals(selectedSortType.value)) {
            // 按截止日期
            return Pair.create(TimeUtils.date2String(startDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())), TimeUtils.date2String(endDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
        } else if (valueArray[1].equals(selectedSortType.value)) {
            String monthStr = TimeUtils.date2String(startDate, new SimpleDateFormat("yyyy-MM", Locale.getDefault()));
            // Thirty days is the default end, which the default branch keeps for months 4, 6, 9
            // and 11.
            String monthEndStr = monthStr + "-30";
            // 按月 大小月判断；闰年判断
            switch (startDate.getMonth() + 1) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12://31天的月份
                    monthEndStr = monthStr + "-31";
                    break;

                case 2: {//平年闰年2月的天数不一样
                    // getYear() 返回的是减去 1900 后的年份
                    int year = startDate.getYear() + 1900;

                    // A year divisible by 4 but not by 100, or by 400 but not by 3200, gets 29
                    // days. A year divisible by 100 but not by 400 gets 28.
                    if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0 && year % 3200 != 0)) {//闰年
                        monthEndStr = monthStr + "-29";
                    } else {//平年
                        monthEndStr = monthStr + "-28";
                    }
                }
                break;
                default://其它月份都是30天

                    break;
            }
            return Pair.create(monthStr + "-01", monthEndStr);
        } else if (valueArray[2].equals(selectedSortType.value)) {
            // 按年
            String yearStr = TimeUtils.date2String(startDate, new SimpleDateFormat("yyyy", Locale.getDefault()));
            return Pair.create(yearStr + "-01-01", yearStr + "-12-31");
        }

        return null;

    }

    /**
     * isFirst resets page to 0, so the request asks for page 1; otherwise it asks for page + 1.
     * page advances only on success, so after a failed request the next call asks for the same
     * page. A null sort type sends an empty date_type, which buildHarvestParams omits.
     */
    public void loadRecords(boolean isFirst) {
        getView().showLoading(null, false);

        if (isFirst) page = 0;
        String sortType = selectedSortType == null ? "" : selectedSortType.value;
        FarmRepository.getInstance().requestHarvestRecords(HarvestParams.buildHarvestParams(sortType, buildDateValue(), page + 1), new ResponseSubscriber<>(new ApiCallback<NBIHarvestRecordResult>() {
            @Override
            public void onFailure(NBIHttpStatus status) {
                getView().hideLoading();
                getView().showMessage(status.toastMsg());
                // On failure, a HarvestRecordView is also told onDataEmpty, whether the failing
                // page was the first or a later one.
                if(getView() instanceof HarvestRecordView) {
                    ((HarvestRecordView) getView()).onDataEmpty();
                }
            }

            @Override
            public void onSuccess(NBIHarvestRecordResult entity) {
                page++;
                if(getView() instanceof HarvestRecordView) {
                    ((HarvestRecordView) getView()).showRecords(entity.data, isFirst);
                    // setRemark receives the amount only with the first page, because this
                    // callback captures isFirst.
                    if (isFirst)
                        ((HarvestRecordView) getView()).setRemark(entity.amount);
                }
                getView().hideLoading();
            }
        }));
    }


    /**
     * The lambda routes the chosen option indexes to onSortTypeSelected. sortTypes is passed to A,
     * and when a type is selected its index in sortTypes is passed to C before v is called.
     */
    public void showSortTypePicker() {
        a pvHarvestTypePicker = new a(context, (options1, options2, options3, v) -> {
            onSortTypeSelected(options1, options2, options3, v);
        });
        pvHarvestTypePicker.j((o1, o2, o3) -> {

        }).p(context.getString(R.string.harvest_list_date_sort_type))
                .h(ContextCompat.getColor(context, R.color.app_config_color_chart_line)).o(ContextCompat.getColor(context, R.color.qmui_config_color_white))

                .n(ContextCompat.getColor(context, R.color.app_color_blue_2))
                .e(ContextCompat.getColor(context, R.color.app_color_blue_2))
                .l(ContextCompat.getColor(context, R.color.app_color_blue_2))
                .d(ContextCompat.getColor(context, R.color.qmui_config_color_white)).g(18);
        com.bigkoo.pickerview.f.b picker = pvHarvestTypePicker.a();
        picker.A(sortTypes);
        if (selectedSortType != null) {
            picker.C(sortTypes.indexOf(selectedSortType));
        }
        picker.v();
    }

    /**
     * Without a selected type, the message is shown and no picker is built. The lambda hands
     * valueArray and the chosen date to onStartDatePicked. currentCalendar starts from startDate,
     * or from now when startDate is null.
     */
    public void showDatePicker() {
        if (selectedSortType == null) {
            getView().showMessage(context.getString(R.string.harvest_list_date_sort_type));
            return;
        }
        String[] valueArray = context.getResources().getStringArray(R.array.harvest_date_sort_type_value_array);
        b pvHarvestDateTypePicker = new b(context, (date, v) -> {
            onStartDatePicked(valueArray, date, v);
        });
        pvHarvestDateTypePicker.o(new boolean[]{false, false, false, false, false, false})
                .h(context.getString(R.string.common_year), context.getString(R.string.common_month), context.getString(R.string.common_day),
                        null, null, null).j(AppConfig.getPickerStartDate(), AppConfig.getPickerEndDate())
                .k(ContextCompat.getColor(context, R.color.app_color_blue_2))
                .d(ContextCompat.getColor(context, R.color.app_color_blue_2))
                .l(ContextCompat.getColor(context, R.color.app_color_blue_2))
                .c(ContextCompat.getColor(context, R.color.qmui_config_color_white))
                .m(ContextCompat.getColor(context, R.color.qmui_config_color_white))
                .g(ContextCompat.getColor(context, R.color.app_bg_color)).i(true).b(false);

        Calendar currentCalendar = Calendar.getInstance();
        if(startDate!=null) {
            currentCalendar.setTime(startDate);
        }
        int languageIndex = new LanguageHelper(context).getLanguageIndex();
        // Language index 2 calls b(true), and for the month and year types also calls h with nulls
        // only.
        if(languageIndex==2)
            pvHarvestDateTypePicker.b(true);

        // The boolean array given to o has its first three entries true for the range type, its
        // first two for the month type and its first one for the year type. These calls replace
        // the all-false array set above.
        if (valueArray[0].equals(selectedSortType.value)) {
            // 按截止日期
            pvHarvestDateTypePicker.o(new boolean[]{true, true, true, false, false, false})
                    .n(context.getString(R.string.harvest_list_date_sort_vale_begin_date));
        } else if (valueArray[1].equals(selectedSortType.value)) {
            // 按月
            pvHarvestDateTypePicker.o(new boolean[]{true, true, false, false, false, false})
                    .n(context.getString(R.string.harvest_list_date_sort_vale_month));
            if(languageIndex ==2){
                pvHarvestDateTypePicker.h(null,null,null,null,null,null);
            }
        } else if (valueArray[2].equals(selectedSortType.value)) {
            // 按年
            pvHarvestDateTypePicker.o(new boolean[]{true, false, false, false, false, false})
                    .n(context.getString(R.string.harvest_list_date_sort_vale_year));
            if(languageIndex ==2){
                pvHarvestDateTypePicker.h(null,null,null,null,null,null);
            }
        }
        pvHarvestDateTypePicker.e(currentCalendar);
        pvHarvestDateTypePicker.a().v();
    }
}
