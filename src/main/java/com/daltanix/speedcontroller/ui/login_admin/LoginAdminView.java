/*
 * Shows the admin password screen. A button click sends the typed password to the presenter, which
 * calls back onSuccessLogin to open the code-generation screen. An access code received in the
 * launching intent is kept and passed on to whichever screen follows: the code screen, or the
 * ordinary login screen through the menu's exit item.
 */
package com.daltanix.speedcontroller.ui.login_admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.ui.base.BaseActivity;
import com.daltanix.speedcontroller.ui.generate_code.GenerateCodeView;
import com.daltanix.speedcontroller.ui.login.LoginView;

import javax.inject.Inject;

public class LoginAdminView extends BaseActivity implements ILoginAdmin.View{

    @Inject
    ILoginAdmin.Presenter<ILoginAdmin.View> presenter;

    @BindView(R.id.btStartSessionAdmin)
    Button btStartSessionAdmin;
    @BindView(R.id.etPassword)
    EditText etPassword;

    /**
     * Stays empty unless the launching intent carries an access_code extra, and is forwarded
     * unchanged on both exits.
     */
    private String accessCode = "";

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginAdminView.class);
    }

    @Override
    protected void setUp() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, so the views exist, and injection must
        // come before onAttach, which uses the presenter field.
        setContentView(R.layout.activity_login_admin);
        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this));

        final Intent intent = getIntent();
        if (intent.hasExtra("access_code")) {
            accessCode = intent.getStringExtra("access_code");
        }

        presenter.onAttach(LoginAdminView.this);
    }
    @OnClick(R.id.btStartSessionAdmin)
    public void iniciarSesionAdmin(){
        presenter.loginAdmin(etPassword.getText().toString());
    }

    @Override
    public void onSuccessLogin() {
        Intent intent = GenerateCodeView.getStartIntent(getApplicationContext());
        intent.putExtra("access_code", accessCode);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back does not return to the
        // password prompt.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_admin_mode, menu);
        MenuItem adminModeItem = menu.findItem(R.id.admin_mode);
        // The shared admin menu is reused with the admin_mode item hidden; exit_admin_mode is
        // handled in onOptionsItemSelected.
        adminModeItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.exit_admin_mode:
                Intent intent = LoginView.getStartIntent(getApplicationContext());
                intent.putExtra("access_code", accessCode);
                startActivity(intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
