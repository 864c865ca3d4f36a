/*
 * Base presenter that holds the data manager and the attached view, which subclasses read through
 * the getters. onAttach must run before getMvpView returns a view or onNavMenuCreated can use one.
 */
package com.daltanix.speedcontroller.ui.base;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private final IDataManager mDataManager;

    private V mMvpView;

    public BasePresenter(IDataManager dataManager,
                         ISchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        mDataManager = dataManager;
    }

    @Override
    public void onAttach(V mvpView) {
        mMvpView = mvpView;
    }

    /**
     * Casts the attached view, so a view that is not an MvpDrawerView throws ClassCastException.
     */
    @Override
    public void onNavMenuCreated(int posicion) {
        ((MvpDrawerView) mMvpView).marcarOpcionNavegacion(posicion);
    }

    public V getMvpView() {
        return mMvpView;
    }

    public IDataManager getDataManager() {
        return mDataManager;
    }
}
