/*
 * Handles board data whose map holds a "list" key by turning it into a typed ListResult and
 * handing it to the view.
 */
package com.alvatec.farmuser.board.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListBoardPresenter extends BoardDataPresenter {

    public ListBoardPresenter(Context context, String boardKey) {
        super(context, boardKey);
    }

    @Override
    public String getDataKey() {
        return "list";
    }

    @Override
    public void onDataLoaded(boolean reset, Object data) {
        // The loaded object is written back to JSON and read again as ListResult, which turns
        // Gson's untyped map into typed fields.
        Gson gson = new Gson();
        String json = gson.toJson(data);
        ListResult listResult = gson.fromJson(json, ListResult.class);
        this.data = data;
        if (getView() instanceof BoardListView) {
            ((BoardListView) getView()).onBoardListLoaded(reset, listResult);
        }
        // The two checks are independent, so a view implementing both interfaces gets both
        // callbacks; the paged callback gets page == 1 in place of reset.
        if (getView() instanceof PagedBoardListView) {
            ((PagedBoardListView) getView()).onListPageLoaded(page == 1, listResult);
        }
    }

    public static class ListResult {
        /**
         * The field is filled from the JSON key "list", the key the response is checked for.
         */
        @SerializedName("list")
        public ArrayList<Object> items;
        @SerializedName("b")
        public String key;
        @SerializedName("c")
        public String title;
    }
}
