package com.daltanix.speedcontroller.ui.base;

public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);

    /**
     * Solo para vistas que además son MvpDrawerView: posicion es la opción de la pantalla actual.
     */
    void onNavMenuCreated(int posicion);
}
