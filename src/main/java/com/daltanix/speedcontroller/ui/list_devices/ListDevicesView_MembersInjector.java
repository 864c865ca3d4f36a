/*
 * Fills the presenter field of a ListDevicesView from a provider, so the view has its presenter
 * once injection has run.
 */
package com.daltanix.speedcontroller.ui.list_devices;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListDevicesView_MembersInjector implements MembersInjector<ListDevicesView> {
    private final Provider<IListDevices.Presenter<IListDevices.View>> presenterProvider;

    public ListDevicesView_MembersInjector(
            Provider<IListDevices.Presenter<IListDevices.View>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ListDevicesView> create(
            Provider<IListDevices.Presenter<IListDevices.View>> presenterProvider) {
        return new ListDevicesView_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ListDevicesView instance) {
        // A null instance fails fast with a NullPointerException instead of leaving a
        // half-injected object.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Static form of the same assignment for callers that already hold the instance. It skips the
     * null check, so a null instance fails at the field write.
     */
    public static void injectPresenter(
            ListDevicesView instance,
            Provider<IListDevices.Presenter<IListDevices.View>> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
