/*
 * Collects a new member's registration details, checks that name, phone, email and password are
 * filled in, then posts every field to a server on a background task. The department and position
 * fields are filled by picking from list dialogs backed by DataArray arrays. If the reply passes
 * RequestHandler.isSukses, a welcome mail is sent through SendMailTask using the admin credentials
 * typed into the form, a toast is shown and LoginMemberActivity opens with the registered email
 * attached; otherwise only a failure toast appears. inisialisasi must bind the views before
 * fungsi_klik attaches listeners to them.
 */
package com.mellevio.bd_mobile.register;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.mellevio.bd_mobile.DataArray;
import com.mellevio.bd_mobile.LoginMemberActivity;
import com.mellevio.bd_mobile.R;
import com.mellevio.bd_mobile.RequestHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RegisterActivity extends AppCompatActivity {
    private Button mDaftarButton;
    /**
     * generate is bound to the same view id as email, so both fields refer to one widget.
     */
    private EditText nama, company, isi_dept, isi_jbtn, telp, email, pass, emailadmin, passadmin, generate, emailCc;
    /**
     * Shared by both picker dialogs; each opening replaces it with an adapter over the list being
     * shown.
     */
    private ArrayAdapter<String> arrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView or the framework throws, so the
        // title is dropped here ahead of inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_register);
        // Views are looked up first because fungsi_klik dereferences these fields; swapping the
        // two calls would leave them null.
        inisialisasi();
        fungsi_klik();
    }

    private void inisialisasi() {
        company         = (EditText) findViewById(R.id.company);
        nama            = (EditText) findViewById(R.id.nama);
        isi_dept        = (EditText) findViewById(R.id.dept);
        isi_jbtn        = (EditText) findViewById(R.id.jabatan);
        telp            = (EditText) findViewById(R.id.telp);
        email           = (EditText) findViewById(R.id.email);
        pass            = (EditText) findViewById(R.id.password);
        mDaftarButton   = (Button) findViewById(R.id.daftar_button);
        emailadmin      = (EditText) findViewById(R.id.emailadmin);
        passadmin       = (EditText) findViewById(R.id.passwordadmin);
        generate        = (EditText) findViewById(R.id.email);
        emailCc         = (EditText) findViewById(R.id.emailcc);
    }

    private void fungsi_klik () {
        isi_dept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dept();
            }
        });
        isi_jbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jbtn();
            }
        });
        mDaftarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validasi();
            }
        });
    }

    /**
     * Builds a new dialog on every tap that lists DataArray.arrdept. Tapping row 2, for example,
     * copies arrdept[2], the third entry, into the department field and closes the dialog.
     */
    public void Dept() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_departement);

        ListView Dept = (ListView) dialog.findViewById(R.id.dept);

        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, DataArray.arrdept);
        Dept.setAdapter(arrayAdapter);
        Dept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes the same array the adapter was built from, so the text shown
                // and the text stored match.
                isi_dept.setText(DataArray.arrdept[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same flow as Dept, but over DataArray.arrjbtn, writing the chosen entry into the position
     * field.
     */
    public void jbtn() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_jabatan);

        ListView jbtn = (ListView) dialog.findViewById(R.id.jbtn);

        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, DataArray.arrjbtn);
        jbtn.setAdapter(arrayAdapter);
        jbtn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                isi_jbtn.setText(DataArray.arrjbtn[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Clears old errors, then checks name, phone, email and password in that order and marks only
     * the first empty one. With both phone and password empty, only phone shows an error. Company,
     * department and position are not checked. Only when all four have text does it start the
     * upload.
     */
    private void validasi(){
        nama.setError(null);
        telp.setError(null);
        email.setError(null);
        pass.setError(null);
        String txtnama = nama.getText().toString();
        String txttelp = telp.getText().toString();
        String txtemail = email.getText().toString();
        String txtpass = pass.getText().toString();
        EditText warning;

        if(TextUtils.isEmpty(txtnama)){
            nama.setError(getString(R.string.error_field_required));
            warning = nama;
        } else if (TextUtils.isEmpty(txttelp)) {
            telp.setError(getString(R.string.error_field_required));
            warning = telp;
        } else if (TextUtils.isEmpty(txtemail)) {
            email.setError(getString(R.string.error_field_required));
            warning = email;
        } else if (TextUtils.isEmpty(txtpass)) {
            warning = pass;
            pass.setError(getString(R.string.error_field_required));
        } else {
            TambahData();
        }
    }

    /**
     * Builds the welcome mail and hands sender credentials, recipient lists, subject and body to
     * SendMailTask as one argument list in this order.
     */
    private void sendEmail() {
        // admin email
        String fromEmail = emailadmin.getText().toString().trim();
        String fromPassword = passadmin.getText().toString().trim();
        // destination email taken from the input field
        String toEmails = email.getText().toString().trim();
        String ccEmails = emailCc.getText().toString().trim();
        List toEmailList = Arrays.asList(toEmails
                .split("\\s*,\\s*"));
        List ccEmailList = Arrays.asList(ccEmails.split("\\s*,\\s*"));
        String emailSubject = "Data Member";
        // The body quotes the registered email in both an English and an Indonesian section and
        // refers to the password without including its text.
        String emailBody = "\n" +
                "WELCOME,\n" +
                "\n" +
                "Thank you member has joined us.\n" +
                "\n" +
                "Your email & password are :\n" +
                "\n" +
                "Your Email : " + email.getText().toString().trim() +
                "\nYour Password : (the one you entered when registering)" +
                "\nLevel Permission : - \n" +
                "\n" +
                "Use the email and password above to login in the application C&M.\n" +
                "\n" +
                "Reply to this email as a confirmation to change the permission level you become (customer) and activate the Premium features of our Application. \n" +
                "Level of Customer provided in accordance with the policy of the us. Thank you ...\n" +
                "\n" +
                "\n" +
                "Terimakasih telah bergabung menjadi member kami.\n" +
                "\n" +
                "Email & password anda adalah :\n" +
                "\n" +
                "Email anda : " + email.getText().toString().trim() +
                "\nPassword anda : (yang anda masukkan saat mendaftar)" +
                "\nLevel Permission : - \n" +
                "\n" +
                "Gunakan email dan password diatas untuk melakukan login di Aplikasi C&M.\n" +
                "\n" +
                "Apabila anda merupakan customer kami, balas email ini sebagai konfirmasi untuk merubah level permission anda menjadi (customer) dan mengaktifkan feature Premium Aplikasi kami. \n" +
                "Level Customer diberikan sesuai dengan kebijakan dari kami. Terima kasih...\n" +
                "\n" +
                "Best Regards,\n" +
                "Administrator  |  PT. CONTOH MAKMUR";

        //Creating SendMailTask object
        SendMailTask sm = new SendMailTask(this);

        //Executing sendmail to send email
        sm.execute(fromEmail, fromPassword, toEmailList, ccEmailList, emailSubject, emailBody);
    }

    /**
     * Reads every field as trimmed text on the UI thread into final locals, so the local task
     * class can use them in doInBackground without touching views off the main thread.
     */
    private void TambahData() {
        final String
                isiNama = nama.getText().toString().trim(),
                isiCompany = company.getText().toString().trim(),
                isiDept = isi_dept.getText().toString().trim(),
                isiJbtn = isi_jbtn.getText().toString().trim(),
                isiTelp = telp.getText().toString().trim(),
                isiEmail = email.getText().toString().trim(),
                isiPass = pass.getText().toString().trim(),
                isiGenerate = email.getText().toString().trim();

        // Runs in three phases in order: a progress dialog on the UI thread, the POST on a worker
        // thread, then handling of the reply back on the UI thread.
        class TambahData extends AsyncTask<Void, Void, String> {

            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The last argument makes the dialog non-cancelable, so it stays up until
                // onPostExecute dismisses it.
                loading = ProgressDialog.show(RegisterActivity.this, "", "Please wait...", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                // On failure the activity stays open with the entered data, and no mail is sent.
                if (!RequestHandler.isSukses(s)) {
                    Toast.makeText(RegisterActivity.this, "Failed", Toast.LENGTH_LONG).show();
                    return;
                }
                // Mail only starts after the server reply passed the check, so a failed sign-up
                // never sends a welcome message.
                sendEmail();
                Toast.makeText(RegisterActivity.this, "Success", Toast.LENGTH_LONG).show();
                Intent in = new Intent(RegisterActivity.this, LoginMemberActivity.class);
                // The trimmed email travels under the "email-daftar" key to the login screen.
                in.putExtra("email-daftar", isiEmail);
                startActivity(in);
            }

            @Override
            protected String doInBackground(Void... v) {
                // Parameter names sent with the POST; generate carries the same email text as
                // email_user.
                HashMap<String, String> params = new HashMap<>();
                params.put("nama_user", isiNama);
                params.put("company", isiCompany);
                params.put("dept", isiDept);
                params.put("jabatan", isiJbtn);
                params.put("telp", isiTelp);
                params.put("email_user", isiEmail);
                params.put("password", isiPass);
                params.put("generate", isiGenerate);
                RequestHandler rh = new RequestHandler();
                String res = rh.sendPostRequest("http://register.example:7777/android/daftar.php", params);
                return res;
            }
        }
        // A new task instance is made for each submission because an AsyncTask can be executed
        // only once.
        TambahData ae = new TambahData();
        ae.execute();
    }
}
