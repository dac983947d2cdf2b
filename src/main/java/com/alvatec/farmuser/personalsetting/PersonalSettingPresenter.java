/*
 * Checks a nickname or company text entered in personal settings. Empty input gets a toast
 * specific to the field and stops there, while any other value makes the view show its loading
 * state.
 */
package com.alvatec.farmuser.personalsetting;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.alvatec.farmuser.application.base.BasePresenter;
import com.alvatec.farmuser.donglee.R;

public class PersonalSettingPresenter extends BasePresenter<BindCallback> {
    public PersonalSettingPresenter(Context context) {
        super(context);
    }

    public void checkInput(String content, boolean isNickname){
        // When StringUtils.isEmpty(content) holds, isNickname picks the nickname or the company toast and no
        // loading is shown.
        if (StringUtils.isEmpty(content)) {
            getView().showToast(context.getString(isNickname ? R.string.personal_setting_tips_nickname_cannot_be_empty : R.string.personal_setting_tips_company_cannot_be_empty));
            return;
        }
        getView().showLoading(null, false);
    }
}
