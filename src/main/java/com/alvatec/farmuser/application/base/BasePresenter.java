package com.alvatec.farmuser.application.base;

import android.content.Context;

public abstract class BasePresenter {
    private BaseView view;

    protected Context context;
    public BasePresenter(Context context){
        this.context = context;
    }

    public void setView(BaseView view){
        this.view = view;
    }
    public BaseView getView() {
        return view;
    }

    /**
     * Exception thrown when we try to get data from presenter without view attached to it
     */
    public static class MvpViewNotAttachedException extends RuntimeException {

        public MvpViewNotAttachedException() {
            super("在请求数据前请先调用 Presenter.attachView(MVPView).");
        }
    }
}
