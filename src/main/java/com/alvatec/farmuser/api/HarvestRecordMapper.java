/*
 * Status check for harvest-record results, mirroring FarmRepository.subscribeResponse for a type
 * that holds its status and message itself. A SUCCESS status returns the same object unchanged.
 * Any other status posts the matching EventBus event where one applies and throws the matching
 * exception. The class is stateless, and the private constructor leaves INSTANCE as the single
 * shared object.
 */
package com.alvatec.farmuser.api;

import com.alvatec.farmuser.bean.NBIHarvestRecordResult;
import com.alvatec.farmuser.event.AuthEvent;
import com.alvatec.farmuser.event.PayRequiredEvent;
import com.alvatec.farmuser.event.TokenExpiredEvent;
import com.alvatec.farmuser.external.retrofit.ApiException;
import com.alvatec.farmuser.external.retrofit.NBIHttpStatus;
import com.alvatec.farmuser.external.retrofit.NoAuthException;
import com.alvatec.farmuser.external.retrofit.TokenAvailableException;

import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public final class HarvestRecordMapper implements Function<NBIHarvestRecordResult, NBIHarvestRecordResult> {

    public static final HarvestRecordMapper INSTANCE = new HarvestRecordMapper();
    private HarvestRecordMapper(){}

    @Override
    public NBIHarvestRecordResult apply(NBIHarvestRecordResult nbiHarvestRecordResult) throws Exception {
        if (nbiHarvestRecordResult.status != NBIHttpStatus.SUCCESS.code) {
            if (nbiHarvestRecordResult.status == NBIHttpStatus.FAIL_TOKEN_UNACCESS.code) {
                EventBus.getDefault().post(new TokenExpiredEvent());
                throw new TokenAvailableException();
            }
            if (nbiHarvestRecordResult.status == NBIHttpStatus.NEED_TO_PAY.code) {
                EventBus.getDefault().post(new PayRequiredEvent(nbiHarvestRecordResult.message));
                throw new ApiException(nbiHarvestRecordResult.status, "不弹框");
            }
            if (nbiHarvestRecordResult.status == NBIHttpStatus.FAIL_AUTH.code) {
                EventBus.getDefault().post(new AuthEvent(true));
                // Overwrites the global FAIL_AUTH message, which is the same shared field
                // subscribeResponse writes. Whichever request fails last decides the text
                // NoAuthException carries.
                NBIHttpStatus.FAIL_AUTH.message = nbiHarvestRecordResult.message;
                throw new NoAuthException(NBIHttpStatus.FAIL_AUTH);
            }
            throw new ApiException(nbiHarvestRecordResult.status, nbiHarvestRecordResult.message);
        }
        return nbiHarvestRecordResult;
    }
}
