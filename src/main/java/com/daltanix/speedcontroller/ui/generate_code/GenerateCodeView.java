/*
 * Activity where an access code and a session length picked from a spinner are turned into a
 * verification code. onCreate sets the layout, injects the presenter, binds the views, reads any
 * access code passed in, attaches itself to the presenter and fills the spinner. The button sends
 * the typed code and the selected label to the presenter, which answers through onGeneratedCode or
 * onError.
 */
package com.daltanix.speedcontroller.ui.generate_code;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.ui.base.BaseActivity;
import com.daltanix.speedcontroller.ui.login.LoginView;

import javax.inject.Inject;

public class GenerateCodeView
        extends BaseActivity
        implements IGenerateCode.View
{
    /**
     * Holds only the value passed in through the "access_code" extra, not what the user types in
     * etAccessCode, and is handed back to the login screen on exit.
     */
    private String accessCode = "";

    @Inject
    IGenerateCode.Presenter<IGenerateCode.View> presenter;

    @BindView(R.id.tvVerificationCode)
    TextView tvVerificationCode;

    @BindView(R.id.btGenerateVerificationCode)
    Button btGenerateVerificationCode;

    @BindView(R.id.etAccessCode)
    EditText etAccessCode;

    @BindView(R.id.spTiempoSesion)
    Spinner spTiempoSesion;

    /**
     * The presenter switches on these exact labels, so changing one here without changing it there
     * makes that choice fall back to one hour.
     */
    private String[] times = {"1 Hora", "5 Horas", "1 Día", "1 Semana", "1 Mes"};

    public static Intent getStartIntent(Context context)
    {
        return new Intent(context, GenerateCodeView.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_generate_code);

        // Must come before onAttach, or presenter is still null.
        getActivityComponent().inject(this);

        // Binding needs the layout set above and must come before setUp, which uses the spinner.
        setUnBinder(ButterKnife.bind(this));

        Intent i = getIntent();
        if(i.hasExtra("access_code"))
            accessCode = i.getStringExtra("access_code");

        presenter.onAttach(this);

        setUp();
    }

    @Override
    protected void setUp()
    {
        ArrayAdapter<CharSequence> spinerAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, this.times);

        spinerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTiempoSesion.setAdapter(spinerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_admin_mode, menu);

        MenuItem item = menu.findItem(R.id.admin_mode);
        // The admin_mode entry stays hidden here; only exit_admin_mode is acted on below.
        item.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.exit_admin_mode)
        {
            Intent intent = LoginView.getStartIntent(getApplicationContext());
            intent.putExtra("access_code", accessCode);
            startActivity(intent);

            // Removes this screen so that going back does not return to it.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btGenerateVerificationCode)
    public void generateVerificationCode()
    {
        String tiempoSesion = spTiempoSesion.getSelectedItem().toString();
        presenter.generateVerificationCode(etAccessCode.getText().toString(), tiempoSesion);
    }

    @Override
    public void onGeneratedCode(String code)
    {
        tvVerificationCode.setText(code);
    }
}
