/*
 * Login screen. It shows an access code (passed in or freshly generated) and sends the typed reply
 * code to the presenter. On success it stores the session expiry and opens the device list. A
 * "logged" extra switches between the code-entry controls and a plain Continue button.
 */
package com.daltanix.speedcontroller.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.ui.base.BaseActivity;
import com.daltanix.speedcontroller.ui.list_devices.ListDevicesView;
import com.daltanix.speedcontroller.ui.login_admin.LoginAdminView;

import javax.inject.Inject;

public class LoginView extends BaseActivity implements ILogin.View {
    @Inject
    ILogin.Presenter<ILogin.View> presenter;

    /**
     * Holds the code received through the "access_code" extra; it stays empty when a new code is
     * generated.
     */
    private String accessCode = "";
    @BindView(R.id.btStartSession)
    Button btStartSession;
    @BindView(R.id.btContinue)
    Button btContinue;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGeneratedCode)
    TextView tvGeneratedCode;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginView.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Injection must come before onAttach, since presenter is null until this call.
        getActivityComponent().inject(this);
        // Views are bound before any path below reads or writes them.
        setUnBinder(ButterKnife.bind(this));
        presenter.onAttach(this);

        Intent intent = getIntent();
        // A non-empty extra is shown unchanged; a missing or empty one leads to a fresh
        // six-character code from the presenter.
        if(intent.hasExtra("access_code") && !intent.getStringExtra("access_code").equals("")){
            accessCode = intent.getStringExtra("access_code");
            showCode(accessCode);
        }else {
            generateCode();
        }

        // "yes" in the "logged" extra hides code entry and shows only Continue; any other value,
        // or no extra, shows the login controls.
        if(intent.hasExtra("logged") && intent.getStringExtra("logged").equals("yes")){
            btStartSession.setVisibility(View.GONE);
            etCode.setVisibility(View.GONE);
            btContinue.setVisibility(View.VISIBLE);
        }else{
            btContinue.setVisibility(View.GONE);
            btStartSession.setVisibility(View.VISIBLE);
            etCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setUp() {

    }

    @Override
    public void dlloSetCode(String code) {
        etCode.setText(code);
    }

    @Override
    public void onSuccess(int tiempoExp) {
        presenter.setFechaVencimientoSesion(tiempoExp);
        navigateToMain();

    }

    @Override
    public void showErrorGeneratingCode() {
        Toast.makeText(this, "Ocurrió un error al generar el código de seguridad.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCode(String code) {
        tvGeneratedCode.setText(code);
    }

    private void generateCode() {
        if (presenter != null) {
            presenter.getRandomString();
        }
    }

    @OnClick(R.id.btStartSession)
    public void StartSession(View view) {
        // The shown code is the fixed half of the check and the typed text is the entered half.
        // The presenter answers through onSuccess or onError.
        presenter.validateCode(tvGeneratedCode.getText().toString(), etCode.getText().toString());
    }

    @OnClick(R.id.btContinue)
    public void Continuar(View view) {
        // Opens the device list without finishing this screen, unlike navigateToMain.
        startActivity(ListDevicesView.getStartIntent(LoginView.this));
    }


    public void navigateToMain(){
        // This screen is finished first, so it is dropped from the back stack once the device list
        // opens.
        finish();
        startActivity(new Intent(this, ListDevicesView.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_admin_mode, menu);
        menu.findItem(R.id.exit_admin_mode).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.admin_mode) {
            Intent intent = LoginAdminView.getStartIntent(getApplicationContext());
            // The current code goes to the admin screen in the same "access_code" extra that
            // onCreate reads, and this screen then finishes.
            intent.putExtra("access_code", tvGeneratedCode.getText().toString());
            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
