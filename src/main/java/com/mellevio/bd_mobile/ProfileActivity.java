/*
 * Shows the signed-in user's profile from values stored through SessionManger, and lets the user
 * pick department and position from fixed lists before saving. Saving copies the on-screen text
 * and posts it, with the stored user id, to the server in a background task. Only on a successful
 * reply does it write the new values back to the session and open MainActivityBD.
 */
package com.mellevio.bd_mobile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

public class ProfileActivity extends AppCompatActivity{


    private TextView nama, company, dept, jbtn, telp;
    private Button ubah;
    private ArrayAdapter<String> arrayAdapter;

    /**
     * Values read from the session by getSession. getIdUser is never shown on screen but is sent
     * as id_user when saving.
     */
    private String getIdUser, getNama, getCompany, getDept, getJbtn, getTelp;
    /**
     * Snapshot of the on-screen text taken by UbahProfile on the UI thread. The background task
     * sends these fixed values, and onPostExecute stores the same ones.
     */
    private String isiNama, isiCompany, isiDept, isiJbtn, isiTelp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Views must be looked up before listeners are attached and before setData writes into
        // them. The session must also be read before setData shows it.
        inisialisasi();
        fungsi_klik();
        getSession();
        setData();

    }
    private void inisialisasi(){
            nama = (TextView) findViewById(R.id.nama);
            company = (TextView) findViewById(R.id.company);
            dept = (TextView) findViewById(R.id.dept);
            jbtn = (TextView) findViewById(R.id.jabatan);
            telp = (TextView) findViewById(R.id.telp);

            ubah = (Button) findViewById(R.id.UbahButton);

    }

    private void fungsi_klik(){

        // Department and position are chosen from dialogs. The other fields get no listener here.
        dept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Departement();
            }
        });
        jbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jabatan();
            }
        });
        ubah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UbahProfile();
            }
        });
    }


    private void setData(){
        nama.setText(getNama);
        company.setText(getCompany);
        dept.setText(getDept);
        jbtn.setText(getJbtn);
        telp.setText(getTelp);
    }


    private void getSession(){
        getIdUser = SessionManger.getPreferences(getApplicationContext(),"idKey");
        getNama = SessionManger.getPreferences(getApplicationContext(),"namaKey");
        getCompany = SessionManger.getPreferences(getApplicationContext(),"companyKey");
        getDept = SessionManger.getPreferences(getApplicationContext(),"deptKey");
        getJbtn = SessionManger.getPreferences(getApplicationContext(),"jabatanKey");
        getTelp = SessionManger.getPreferences(getApplicationContext(),"telpKey");
    }

    /**
     * Opens a dialog listing DataArray.arrdept. A tap puts the chosen entry into the dept view and
     * closes the dialog. The choice is stored only when the user later saves.
     */
    public void  Departement() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_departement);
        ListView Dept = (ListView) dialog.findViewById(R.id.dept);

        arrayAdapter = new ArrayAdapter<String>(ProfileActivity.this, android.R.layout.simple_list_item_1,DataArray.arrdept);

        Dept.setAdapter(arrayAdapter);
        Dept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
               dept.setText(DataArray.arrdept[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same as Departement, using DataArray.arrjbtn and the jbtn view.
     */
    public void jabatan() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_jabatan);
        ListView listjbtn = (ListView) dialog.findViewById(R.id.jbtn);
        arrayAdapter = new ArrayAdapter<String>(ProfileActivity.this, android.R.layout.simple_list_item_1,DataArray.arrjbtn);
        listjbtn.setAdapter(arrayAdapter);
        listjbtn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                jbtn.setText(DataArray.arrjbtn[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void UbahProfile(){
        isiNama = nama.getText().toString().trim();
        isiCompany = company.getText().toString().trim();
        isiDept =  dept.getText().toString().trim();
        isiJbtn = jbtn.getText().toString().trim();
        isiTelp = telp.getText().toString().trim();

        // Shows a non-cancellable progress dialog while posting, so the back key cannot dismiss
        // it; only onPostExecute does.
        class ProsesUbahProfile extends AsyncTask<Void, Void, String> {

            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(ProfileActivity.this,"Proccess","Please Wait...",false,false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                loading.dismiss();
                // If RequestHandler.isSukses does not accept the reply, a toast shows and the
                // session keeps its old values, while the screen keeps the edited text.
                if (!RequestHandler.isSukses(s)) {
                    Toast.makeText(ProfileActivity.this, "Failed", Toast.LENGTH_LONG).show();
                    return;
                }
                // The session is written before getSession and setData re-read it, so the screen
                // then shows exactly what was stored.
                SessionManger.setPreferences(getApplicationContext(),"namaKey",isiNama);
                SessionManger.setPreferences(getApplicationContext(),"companyKey",isiCompany);
                SessionManger.setPreferences(getApplicationContext(),"deptKey",isiDept);
                SessionManger.setPreferences(getApplicationContext(),"jabatanKey",isiJbtn);
                SessionManger.setPreferences(getApplicationContext(),"telpKey",isiTelp);
                getSession();
                setData();
                Toast.makeText(ProfileActivity.this, "Success", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), MainActivityBD.class);
                startActivity(intent);
            }

            @Override
            protected String doInBackground(Void... v) {
                HashMap<String, String> params = new HashMap<>();
                // id_user comes from the session, and the rest from the snapshot taken before the
                // task started.
                params.put("id_user",getIdUser);
                params.put("nama_user", isiNama);
                params.put("company",  isiCompany);
                params.put("dept", isiDept);
                params.put("jabatan", isiJbtn);
                params.put("telp", isiTelp);

                RequestHandler rh = new RequestHandler();
                String res = rh.sendPostRequest("http://app-server.example:7777/android/ubahProfile.php", params);
                return res;
            }
        }

        ProsesUbahProfile ae = new ProsesUbahProfile();
        ae.execute();

    }
}
