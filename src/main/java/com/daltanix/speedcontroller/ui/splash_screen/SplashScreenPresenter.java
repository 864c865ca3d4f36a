/*
 * Decides, after a fixed delay, whether the stored session is still valid, and tells the attached
 * view which way to go. validateActiveSession posts a runnable to a Handler. When the runnable
 * fires, it reads the expiry string from the data manager, parses it with CommonUtils.strToDate
 * and compares it with the current time. A future expiry calls isLogged; a null, empty,
 * unparseable or past value calls isNotLogged. onAttach must run before validateActiveSession, and
 * onDetach drops the pending runnable so that no view callback fires after the screen is gone.
 */
package com.daltanix.speedcontroller.ui.splash_screen;

import android.os.Handler;

import com.daltanix.speedcontroller.data.IDataManager;
import com.daltanix.speedcontroller.ui.base.BasePresenter;
import com.daltanix.speedcontroller.utils.CommonUtils;
import com.daltanix.speedcontroller.utils.rx.ISchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

import javax.inject.Inject;

public class SplashScreenPresenter<T extends ISplashScreen.View> extends BasePresenter<T> implements ISplashScreen.Presenter<T> {

    // Built with the presenter, on the main thread, so the check runs there; onDetach removes it.
    private final Handler mHandler = new Handler();

    @Inject
    public SplashScreenPresenter(IDataManager dataManager, ISchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void onAttach(T mvpView) {
        super.onAttach(mvpView);
    }

    @Override
    public void validateActiveSession() {
        // The check runs after 2200 ms, unless the view is detached first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String fechaVenceSesion = getDataManager().getFechaVenceSesion();
                // A null or empty string skips parsing and falls straight through to isNotLogged.
                if(fechaVenceSesion != null && !fechaVenceSesion.equals("")) {
                    try {
                        Date vence = CommonUtils.strToDate(fechaVenceSesion);
                        Date actual = new Date();
                        // compareTo is positive only when the expiry is strictly after now. An
                        // expiry 5 s ahead leads to isLogged, while one equal to the current
                        // millisecond or 1 ms in the past leads to isNotLogged.
                        if (vence != null && vence.compareTo(actual) > 0) {
                            getMvpView().isLogged();
                            // This return stops the isNotLogged call below from also firing.
                            return;
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed. Control then falls through to
                        // isNotLogged.
                        e.printStackTrace();
                    }
                }
                getMvpView().isNotLogged();
            }
        }, 2200L);
    }

    @Override
    public void onDetach() {
        // Passing null removes every pending callback on this handler. If validateActiveSession
        // was called twice, both posted runnables are dropped.
        mHandler.removeCallbacksAndMessages(null);
    }
}
