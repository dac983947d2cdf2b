package com.alvatec.farmuser.board.presenter;

import com.alvatec.farmuser.application.base.BaseView;

public interface PagedBoardListView extends BaseView {
    /**
     * firstPage is true for page 1, whose items replace what is shown.
     */
    void onListPageLoaded(boolean firstPage, ListBoardPresenter.ListResult result);
}
