/*
 * Serves as the abstract base for presenters that load one board's data, keyed by a board key that
 * appears in log messages. validate checks a loaded object and requires the key that the subclass
 * names through getDataKey. Subclasses handle loaded data in onDataLoaded and keep it in data,
 * which getData returns.
 */
package com.alvatec.farmuser.board.presenter;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.alvatec.farmuser.application.base.BasePresenter;
import com.alvatec.farmuser.toolkit.Logger;

public abstract class BoardDataPresenter extends BasePresenter<Object> {

    private String boardKey;

    protected Object data;
    /**
     * Starts at 1; ListBoardPresenter passes page == 1 to paged views as their first-page flag.
     */
    int page = 1;

    public BoardDataPresenter(Context context, String boardKey) {
        super(context);
        this.boardKey = boardKey;
    }

    /**
     * Accepts only a non-null LinkedTreeMap, which must also hold getDataKey() unless
     * StringUtils.isEmpty(getDataKey()) is true.
     */
    public boolean validate(Object data) {
        if (data == null) {
            Logger.logVerbose("设备数据加载为空");
            return false;
        }

        // Gson yields a LinkedTreeMap for a JSON object read as Object, so a list, string or
        // number fails this check. For ListBoardPresenter, {"list":[...]} passes the key check
        // below, while {"items":[...]} fails it.
        if (!(data instanceof LinkedTreeMap)) {
            Logger.logVerboseFormat("数据格式不对，不是treeMap。boardKey = %s\n返回的数据是：%s，现在的类型是：%s", boardKey, data.toString(), data.getClass().getSimpleName());
            return false;
        }

        LinkedTreeMap treeMap = (LinkedTreeMap) data;
        // With StringUtils.isEmpty(getDataKey()) true the key is not required and any map passes.
        if (!StringUtils.isEmpty(getDataKey()) && !treeMap.containsKey(getDataKey())) {
            Logger.logVerboseFormat("数据格式不对，没有包含%s。boardKey = %s\n返回的数据是：%s", getDataKey(), boardKey, data.toString());
            return false;
        }

        return true;
    }

    public Object getData() {
        return data;
    }

    public abstract String getDataKey();

    public abstract void onDataLoaded(boolean reset, Object data);
}
