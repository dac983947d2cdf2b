package com.alvatec.farmuser.application.base;

import android.content.Context;

public abstract class BasePresenter<V> {
    private V view;

    protected Context context;
    public BasePresenter(Context context){
        this.context = context;
    }

    public void setView(V view){
        this.view = view;
    }
    public void attachView(V view) {
        setView(view);
    }
    public V getView() {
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
