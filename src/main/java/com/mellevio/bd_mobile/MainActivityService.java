/*
 * Shows a list of services fetched from a server in a RecyclerView that the user can refresh by
 * swiping. onCreate starts one fetch and wires the swipe listener. Each fetch sends a POST in the
 * background, then on the UI thread parses the JSON reply into ModelService items. It appends them
 * to ServiceList, which backs a RecyclerViewService adapter. A swipe first replaces ServiceList
 * with an empty list, so rows from earlier loads are dropped.
 */
package com.mellevio.bd_mobile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityService extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerViewService adapter;
    SwipeRefreshLayout swLayout;

    private ArrayList<ModelService> ServiceList;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_service);

        Toolbar toolbar = findViewById(R.id.toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.rv_service);
        setSupportActionBar(toolbar);

        // The fetch can start before ServiceList is created below, because onPostExecute runs on
        // the main thread only after onCreate returns, and by then the list exists.
        ProsesTampilData();

        swLayout = (SwipeRefreshLayout) findViewById(R.id.swlayout);
        swLayout.setColorSchemeResources(R.color.red,R.color.green,R.color.orange,R.color.blue);
        ServiceList = new ArrayList<>();
        refreshData();

    }

    private void refreshData(){
        // Each swipe starts a new fetch with a fresh list. The spinner is turned off right after
        // the task starts, not when its reply arrives.
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                ServiceList = new ArrayList<>();
                ProsesTampilData();
                swLayout.setRefreshing(false);
            }
        });
    }

    private void ProsesTampilData() {

        class ProsesTampilData extends   AsyncTask<Void, Void,String> {

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                try{
                    //Jika ada Data maka ada respon berbentuk JSON dan bisa di pecah
                    if (s != null) {

                        // A null reply skips all of this. A "sukses" of "0" hides the list, and
                        // any value other than "0" or "1" leaves the screen unchanged.
                        JSONObject jo = new JSONObject(s);

                        //Jika masih belum ada data
                        if (jo.getString("sukses").equals("0")) {

                            recyclerView.setVisibility(View.GONE);

                            //Jika ada data maka Tampilkan data
                        } else if (jo.getString("sukses").equals("1")) {

                            // Each element of "select" must carry id_service, nama_service,
                            // deskripsi_service and image. A missing key throws JSONException,
                            // which ends the loop and keeps the rows already added.
                            JSONArray data = jo.getJSONArray("select");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject d = data.getJSONObject(i);

                                ModelService iklanService = new ModelService();

                                iklanService.setId_service(d.getString("id_service"));
                                iklanService.setNama_service(d.getString("nama_service"));
                                iklanService.setDeskripsi_service(d.getString("deskripsi_service"));
                                iklanService.setImage(d.getString("image"));

                                ServiceList.add(iklanService);

                                // The adapter and layout manager are set again on every pass, so
                                // after the loop the view shows the whole list. With an empty
                                // array no adapter is set at all.
                                adapter = new RecyclerViewService(context,ServiceList);

                                recyclerView.setAdapter(adapter);

                                recyclerView.setHasFixedSize(true);

                                LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                                recyclerView.setLayoutManager(llm);

                            }
                        }
                    }
                }catch(JSONException e){
                    Log.e("e", "error");
                    e.printStackTrace();
                }

            }

            @Override
            protected String doInBackground(Void... v) {
                // The request carries a single "kosong" parameter with an empty value, and the
                // reply string goes unchanged to onPostExecute.
                HashMap<String, String> paramSelect = new HashMap<>();
                paramSelect.put("kosong", "");
                String res = new RequestHandler().sendPostRequest("http://app-server.example:7777/android/tampilService.php",paramSelect);
                return res;
            }
        }
        ProsesTampilData ae = new ProsesTampilData();
        ae.execute();
    }
}
