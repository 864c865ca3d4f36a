package com.daltanix.speedcontroller.ui.base;

/**
 * Vistas con menú de navegación lateral.
 */
public interface MvpDrawerView {

    void setupNavigationMenu();

    /**
     * Marca en el menú de navegación la opción de la pantalla actual.
     */
    void marcarOpcionNavegacion(int posicion);
}
