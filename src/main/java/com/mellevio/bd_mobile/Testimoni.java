/*
 * Lists testimonials fetched from the server and lets a user with a stored session id post a new
 * one. On create, koneksi() either starts the background load or opens the connection-error
 * screen. The load task posts to the testimonial URL and turns the JSON "select" array into
 * ModelIklanTesti rows for the RecyclerView. The floating button checks the session id read from
 * SessionManger: with none, a dialog links to login or registration; otherwise a form dialog
 * validates location and description and starts the save task, which reloads the list on success.
 */
package com.mellevio.bd_mobile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mellevio.bd_mobile.register.RegisterActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Testimoni extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerViewTesti adapter;
    ProgressBar progressBar;
    ConnectionDetector cd;
    Context context;
    SwipeRefreshLayout swLayout;
    /**
     * Shared by the load task's onPostExecute, the swipe listener and the save task; it is
     * replaced with a new empty list before each reload, because the load task only appends.
     */
    private ArrayList<ModelIklanTesti> TestiList;

    /**
     * Read once in onCreate; SessionManger returns "" when no id is stored, which the fab handler
     * treats as logged out.
     */
    String id_user;
    EditText edDeskripsi, txtLokasi;
    Button btnSimpan;
    ImageView ivLike;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testimoni);
        Toolbar toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rv_testi);
        ivLike = findViewById(R.id.ivlike);
        setSupportActionBar(toolbar);
        cd = new ConnectionDetector(getApplicationContext());
        progressBar = (ProgressBar)findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);

        // Starts the load before TestiList is assigned below; this works because onPostExecute
        // runs on the main thread, which cannot happen until onCreate has returned.
        koneksi();
        id_user = SessionManger.getPreferences(getApplicationContext(),config.id_user);

        swLayout = (SwipeRefreshLayout)findViewById(R.id.swlayout);
        swLayout.setColorSchemeResources(R.color.red, R.color.green, R.color.orange, R.color.blue);
        TestiList = new ArrayList<ModelIklanTesti>();
        // Only registers the swipe listener; the first load was already started by koneksi().
        refreshData();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty id means no stored session, so instead of the form a dialog offers the
                // login and registration screens.
                if(id_user.isEmpty()){
                    final Dialog dialogAplikasi = new Dialog(Testimoni.this);
                    dialogAplikasi.setContentView(R.layout.dialog_kirim_pesan);
                    TextView login = (TextView)dialogAplikasi.findViewById(R.id.login);
                    TextView daftar = (TextView)dialogAplikasi.findViewById(R.id.daftar);
                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(getApplicationContext(), LoginMemberActivity.class);
                            startActivity(i);
                            dialogAplikasi.dismiss();
                        }
                    });
                    daftar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           Intent i = new Intent(getApplicationContext(), RegisterActivity.class);
                            startActivity(i);
                            dialogAplikasi.dismiss();
                        }
                    });
                    dialogAplikasi.setTitle("B&D App");
                    dialogAplikasi.show();
                }else{
                    tambahTesti();
                }
            }
        });
    }

    /**
     * Each swipe swaps in a new empty list before reloading so rows are not duplicated; the
     * spinner is stopped at once, not when the request finishes.
     */
    private void refreshData() {
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                TestiList = new ArrayList<ModelIklanTesti>();
                ProsesTampilData();
                swLayout.setRefreshing(false);

            }
        });
    }

    /**
     * The dialog's fields are kept in activity fields because ProsesSimpanTesti reads them after
     * validation passes.
     */
    private void tambahTesti() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_tambah_testi);
        edDeskripsi = (EditText) dialog.findViewById(R.id.edDeskripsi);
        txtLokasi   = (EditText) dialog.findViewById(R.id.txtLokasi);
        btnSimpan   = (Button) dialog.findViewById(R.id.btnSimpan);
        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Old errors are cleared first so only the current empty fields are flagged.
                txtLokasi.setError(null);
                edDeskripsi.setError(null);
                String  lokasi = txtLokasi.getText().toString(),
                        deskripsi = edDeskripsi.getText().toString();
                View focusView = null;
                if(TextUtils.isEmpty(lokasi))
                {
                    txtLokasi.setError(getString(R.string.error_field_required));
                    focusView = txtLokasi;
                }
                // The else-if belongs to this check, so saving happens only when the description
                // is non-empty and the location check set no focusView. Example: location "" and
                // description "great" leaves focusView set, so nothing is sent.
                if(TextUtils.isEmpty(deskripsi))
                {
                    edDeskripsi.setError(getString(R.string.error_field_required));
                    focusView = edDeskripsi;
                }
                else if (focusView == null) {
                    // ProsesSimpanTesti copies the field text synchronously before returning, so
                    // dismissing the dialog next does not affect what is sent.
                    ProsesSimpanTesti();
                    dialog.dismiss();
                }
            }
        });
        dialog.setTitle("Create Testimonial");
        dialog.show();
    }

    /**
     * A local AsyncTask class: the request runs off the main thread and the JSON is parsed in
     * onPostExecute on the main thread.
     */
    private void ProsesTampilData() {
        class ProsesTampilData extends AsyncTask<Void,Void,String>{
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    // A null result changes nothing on screen, and the progress bar stays visible.
                    if(s!=null){
                        JSONObject jo   = new JSONObject(s);
                        // "0" hides the list with the progress bar still showing; only "1" reads
                        // the "select" array.
                        if(jo.getString("sukses").equals("0")){
                            recyclerView.setVisibility(View.GONE);
                        }else if(jo.getString("sukses").equals("1")){
                            progressBar.setVisibility(View.GONE);
                            JSONArray data  = jo.getJSONArray("select");
                            for (int i = 0; i<data.length();i++){
                                JSONObject d    = data.getJSONObject(i);
                                ModelIklanTesti iklanTesti  = new ModelIklanTesti();
                                iklanTesti.setid_testi(d.getString(config.KEY_ID_TESTI));
                                iklanTesti.setnama_user(d.getString(config.KEY_EMP_nama));
                                iklanTesti.setdeskripsi_testi(d.getString(config.KEY_DESKRIPSI_TESTI));
                                iklanTesti.setlike_testi(d.getString(config.KEY_LIKE_TESTI));
                                iklanTesti.setlokasi_testi(d.getString(config.KEY_LOKASI_TESTI));
                                iklanTesti.settgl_testi(d.getString("tgl_testi"));

                                // Each iteration rebuilds the adapter and layout manager over the
                                // growing list, so with 3 rows the adapter is created 3 times and
                                // the last one shows all rows.
                                TestiList.add(iklanTesti);
                                adapter = new RecyclerViewTesti(context, TestiList);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setHasFixedSize(true);
                                LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                                recyclerView.setLayoutManager(llm);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response or a missing field stops parsing; rows added before
                    // that point stay shown, and a toast reports the failure.
                    Log.e("e","error");
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Failed to load data", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            protected String doInBackground(Void... v) {
                HashMap<String,String> paramSelect =new  HashMap<String, String>();
                // The request carries only a fixed test=test pair; nothing about the current user
                // is sent.
                paramSelect.put("test","test");
                String res  =new RequestHandler().sendPostRequest(config.URL_TAMPIL_TESTIMONIAL,paramSelect);
                return res;
            }
        }
        ProsesTampilData ae = new ProsesTampilData();
        ae.execute();
    }

    private void ProsesSimpanTesti() {
        // Trimmed text is read here on the main thread, because views must not be touched from
        // doInBackground.
        final String lokasi = txtLokasi.getText().toString().trim();
        final String deskripsi = edDeskripsi.getText().toString().trim();
        class  ProsesSimpanTesti extends AsyncTask<Void,Void,String>{
            ProgressDialog loading;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The non-cancelable dialog blocks the screen until onPostExecute dismisses it.
                loading = ProgressDialog.show(Testimoni.this,"Data this process",
                        "Please Wait...", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                // RequestHandler.isSukses decides the outcome from the raw response string.
                if (!RequestHandler.isSukses(s)) {
                    Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(getApplicationContext(),"Success", Toast.LENGTH_LONG).show();
                // After a successful save the list is emptied and reloaded so the new testimonial
                // appears with the rest.
                TestiList = new ArrayList<ModelIklanTesti>();
                ProsesTampilData();
            }
            @Override
            protected String doInBackground(Void... v) {
                HashMap<String, String> params = new HashMap<String, String>();
                // The user id from the session is sent under the server's id field name, together
                // with the trimmed location and description.
                params.put(config.KEY_EMP_id,id_user);
                params.put(config.KEY_LOKASI_TESTI,lokasi);
                params.put(config.KEY_DESKRIPSI_TESTI,deskripsi);
                String res  =new RequestHandler().sendPostRequest(config.URL_SIMPAN_TESTIMONIAL,params);
                return res;
            }
        }
        ProsesSimpanTesti ae = new ProsesSimpanTesti();
        ae.execute();
    }
    /**
     * Called once from onCreate: when connected, the list load starts; otherwise KoneksiEror is
     * opened with an "id_user" extra and nothing is loaded.
     */
    private void koneksi() {
        if (cd.isConnected()) {
            ProsesTampilData();
        }else{
            Intent intent = new Intent(getApplicationContext(), KoneksiEror.class);
            intent.putExtra("id_user", "id_user");
            startActivity(intent);
        }
    }

}
