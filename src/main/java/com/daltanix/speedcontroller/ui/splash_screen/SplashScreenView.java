/*
 * Shows the splash layout and hands the session check to its injected presenter. Depending on the
 * presenter's answer, it then replaces itself with the device list or the login screen. In
 * onCreate the order matters: presenter stays null until inject(this) runs, and
 * validateActiveSession needs a view attached first. onDestroy detaches the presenter so the
 * delayed check cannot call back into an activity that is being destroyed.
 */
package com.daltanix.speedcontroller.ui.splash_screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.ui.base.BaseActivity;
import com.daltanix.speedcontroller.ui.list_devices.ListDevicesView;
import com.daltanix.speedcontroller.ui.login.LoginView;

import javax.inject.Inject;

public class SplashScreenView extends BaseActivity implements ISplashScreen.View {

    @Inject
    ISplashScreen.Presenter<ISplashScreen.View> presenter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SplashScreenView.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // This sets presenter. Calling onAttach or validateActiveSession before this line would
        // throw a NullPointerException.
        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this));
        presenter.onAttach(SplashScreenView.this);
        // Returns at once. The isLogged or isNotLogged callback arrives later, on the handler's
        // thread.
        presenter.validateActiveSession();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void setUp() {

    }

    @Override
    public void isLogged() {
        // finish only schedules destruction, so startActivity still runs. Finishing first keeps
        // the splash out of the back stack.
        finish();
        startActivity(ListDevicesView.getStartIntent(this));
    }

    @Override
    public void isNotLogged() {
        finish();
       // Same order as in isLogged, but the login screen is opened instead of the device list.
       startActivity(LoginView.getStartIntent(this));
    }
}
