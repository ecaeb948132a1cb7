/*
 * Runs the member login screen. It first checks that both fields are filled, then posts the
 * trimmed e-mail and password to the login URL on a background task. When the reply's sukses field
 * is "1", it copies ten fields of the first selected record into preferences through
 * SessionManger, opens the main menu and closes itself. Any other reply, including an empty body
 * from a failed request or JSON that does not parse, shows the wrong-credentials toast and leaves
 * the form open.
 */
package com.mellevio.bd_mobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginMemberActivity extends AppCompatActivity {
    private EditText email, pass;
    private Button mLoginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_member);
        inisialisasi();
        // RegisterActivity hands on the e-mail that was just registered.
        email.setText(getIntent().getStringExtra("email-daftar"));
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validasi();
            }
        });
    }

    private void inisialisasi() {
        email        = (EditText) findViewById(R.id.email);
        pass         = (EditText) findViewById(R.id.password);
        mLoginButton = (Button) findViewById(R.id.login_button);
    }

    /**
     * Old errors are cleared first so a flag from an earlier attempt does not linger. Only the
     * first empty field is flagged, so with both fields empty only the e-mail shows an error.
     * Emptiness is checked on the untrimmed text, so a value of only spaces passes here and is
     * then sent as an empty value once ProsesLogin trims it.
     */
    private void validasi() {
        email.setError(null);
        pass.setError(null);
        String txtemail = email.getText().toString();
        String txtpass = pass.getText().toString();

        if (TextUtils.isEmpty(txtemail)) {
            email.setError(getString(R.string.error_field_required));
        } else if (TextUtils.isEmpty(txtpass)) {
            pass.setError(getString(R.string.error_field_required));
        } else {
            ProsesLogin();
        }
    }

    private void ProsesLogin() {
        final String isiEmail = email.getText().toString().trim(),
                isiPass = pass.getText().toString().trim();

        // A local AsyncTask class that captures the final trimmed values and the enclosing
        // activity. A fresh instance is built on every attempt because an AsyncTask can be
        // executed only once.
        class ProsesLogin extends AsyncTask<Void, Void, String> {

            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is not cancelable, so it blocks further taps until onPostExecute
                // dismisses it.
                loading = ProgressDialog.show(LoginMemberActivity.this, "", "Please wait...", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                try {
                    // An empty body, as sendPostRequest returns on failure, throws JSONException
                    // here, and so does a missing sukses field; both fall through to the failure
                    // toast below.
                    JSONObject jo = new JSONObject(s);
                    if (jo.getString("sukses").equals("1")) {
                        // Only the first element of the select array is read, and each value goes
                        // under its own preference key. If a field is missing, a JSONException
                        // stops the remaining writes, but the keys already written stay stored.
                        JSONObject d = jo.getJSONArray("select").getJSONObject(0);
                        SessionManger.setPreferences(getApplicationContext(), config.id_user, d.getString(config.KEY_EMP_id));
                        SessionManger.setPreferences(getApplicationContext(), config.Email, d.getString(config.KEY_EMP_email));
                        SessionManger.setPreferences(getApplicationContext(), config.nama_user, d.getString(config.KEY_EMP_nama));
                        SessionManger.setPreferences(getApplicationContext(), config.company, d.getString(config.KEY_EMP_company));
                        SessionManger.setPreferences(getApplicationContext(), config.dept, d.getString(config.KEY_EMP_dept));
                        SessionManger.setPreferences(getApplicationContext(), config.jabatan, d.getString(config.KEY_EMP_jabatan));
                        SessionManger.setPreferences(getApplicationContext(), config.telp, d.getString(config.KEY_EMP_telp));
                        SessionManger.setPreferences(getApplicationContext(), config.generate, d.getString(config.KEY_EMP_generate));
                        SessionManger.setPreferences(getApplicationContext(), config.level, d.getString(config.KEY_EMP_level));
                        SessionManger.setPreferences(getApplicationContext(), config.password, d.getString(config.KEY_EMP_pass));
                        Toast.makeText(LoginMemberActivity.this, "Success", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(LoginMemberActivity.this, MainActivityBD.class));
                        // finish takes the login screen off the back stack, and return skips the
                        // failure toast that every other path reaches.
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(LoginMemberActivity.this, "Wrong e-mail or password", Toast.LENGTH_LONG).show();
            }

            @Override
            protected String doInBackground(Void... v) {
                // Runs off the main thread. The map holds the two form values under the backend's
                // field names, and the result is the raw body, which is empty when the request
                // failed.
                HashMap<String, String> params = new HashMap<>();
                params.put(config.KEY_EMP_email, isiEmail);
                params.put(config.KEY_EMP_pass, isiPass);
                RequestHandler rh = new RequestHandler();
                return rh.sendPostRequest(config.URL_LOGIN, params);
            }
        }
        ProsesLogin ae = new ProsesLogin();
        ae.execute();
    }
}
