/*
 * Fetches a JSON array of info entries over HTTP with Volley and lists them in a RecyclerView,
 * with pull-to-refresh to fetch again. onCreate sets up the views and calls koneksi, which either
 * runs data_call or, without a connection, opens KoneksiEror. data_call queues a JsonArrayRequest
 * whose response goes to parse_data, which turns each object into a GetDataAdapter in InfoList and
 * installs a new RecyclerViewAdapter over that list. requestQueue is created once and reused by
 * later loads, and onDestroy stops it.
 */
package com.mellevio.bd_mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoMainActivity extends AppCompatActivity{

    Button button;

    JsonArrayRequest jsonArrayRequest ;

    RequestQueue requestQueue ;

    /**
     * Each object in the array returned here must carry all six keys below as strings.
     */
    String GET_JSON_DATA_HTTP_URL = "http://app-server.example:7777/android/infoView.php";

    /**
     * Key names must equal the server's field names exactly, since getString throws JSONException
     * for a missing key.
     */
    String JSON_HEAD = "head";
    String JSON_JUDUL = "judul";
    String JSON_TGL = "tgl";
    String JSON_EXP = "exp";
    String JSON_TEMPAT = "tempat";
    String JSON_DESKRIPSI = "deskripsi";

    List<GetDataAdapter> InfoList;

    RecyclerView recyclerView;

    RecyclerView.LayoutManager recyclerViewlayoutManager;

    RecyclerView.Adapter recyclerViewadapter;

    ProgressBar progressBar;

    ConnectionDetector cd;

    SwipeRefreshLayout swLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_info_main);
        cd = new ConnectionDetector(getApplicationContext());
        InfoList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        swLayout = (SwipeRefreshLayout)findViewById(R.id.swlayout);
        swLayout.setColorSchemeResources(R.color.red,R.color.green, R.color.orange,R.color.blue);

        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // A response or an error hides the progress bar again.
        progressBar.setVisibility(View.VISIBLE);
        koneksi();
        refreshData();
    }

    private void refreshData() {
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A new empty list before refetching, because parse_data appends; without this
                // every entry would appear twice. The shown adapter keeps the old list until then.
                InfoList = new ArrayList<>();
                data_call();
                // This runs right after the request is queued, so the spinner goes away before the
                // new data arrives.
                swLayout.setRefreshing(false);

            }

        });
    }

    public void data_call() {

        // Volley delivers both callbacks on the main thread, so they may update views directly.
        jsonArrayRequest = new JsonArrayRequest(GET_JSON_DATA_HTTP_URL,

                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        progressBar.setVisibility(View.GONE);

                        parse_data(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(InfoMainActivity.this, "Failed to load data", Toast.LENGTH_LONG).show();
                    }
                });

        // One queue serves every load of this screen, and stops with it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        requestQueue.add(jsonArrayRequest);

    }

    public void parse_data(JSONArray array){
        for(int i = 0; i<array.length(); i++) {

            GetDataAdapter iklanInfo = new GetDataAdapter();

            // A JSONException only gets logged: the entry is still added with the fields set
            // before the failing key, so a missing "tgl" yields an entry with head and judul
            // filled and the rest unset.
            JSONObject json = null;
            try {

                json = array.getJSONObject(i);

                iklanInfo.setHead(json.getString(JSON_HEAD));
                iklanInfo.setJudul(json.getString(JSON_JUDUL));
                iklanInfo.setTgl(json.getString(JSON_TGL));
                iklanInfo.setExp(json.getString(JSON_EXP));
                iklanInfo.setTempat(json.getString(JSON_TEMPAT));
                iklanInfo.setDeskripsi(json.getString(JSON_DESKRIPSI));

            }
            catch (JSONException e) {

                e.printStackTrace();
            }

            InfoList.add(iklanInfo);
        }

        // A fresh adapter over the current InfoList replaces the old one, so after a refresh the
        // screen shows only the new list.
        recyclerViewadapter = new RecyclerViewAdapter(InfoList, this);
        recyclerView.setAdapter(recyclerViewadapter);

    }

    @Override
    protected void onDestroy() {
        // requestQueue stays null when koneksi found no connection and data_call never ran.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void koneksi() {
        // Without a connection, KoneksiEror opens with this screen's marker extra, so its retry
        // reopens it.
        if (cd.isConnected()) {
            data_call();
        } else {
            Intent intent = new Intent(getApplicationContext(), KoneksiEror.class);
            // KoneksiEror checks this value against the literal "JSON_HEAD", so key and value must
            // both stay this exact string.
            intent.putExtra("JSON_HEAD", "JSON_HEAD");
            startActivity(intent);
        }

    }

}
