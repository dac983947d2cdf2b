/*
 * Receives a board list parsed by ListBoardPresenter, with the reset flag passed through unchanged
 * from onDataLoaded.
 */
package com.alvatec.farmuser.board.presenter;

import com.alvatec.farmuser.application.base.BaseView;

public interface BoardListView extends BaseView {

    void onBoardListLoaded(boolean reset, ListBoardPresenter.ListResult result);
}
