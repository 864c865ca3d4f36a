package com.daltanix.speedcontroller.ui.base;

/**
 * Operaciones comunes de todas las vistas.
 */
public interface MvpView {

    void showLoading();

    void hideLoading();

    void onError(String message);

    void showMessage(String message);
}
