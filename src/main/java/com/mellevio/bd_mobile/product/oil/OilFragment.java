/*
 * Shows the oil product list. On creation and on each swipe-to-refresh it posts the category and
 * the session user's id to the server in a background task. It then parses the JSON reply into
 * ModelOil objects and hands them to a RecyclerViewOil. The user id is read into id_user_oil
 * before the first task starts. The task's result handler, which fills OilList, runs on the main
 * thread after onCreateView has returned and created that list.
 */
package com.mellevio.bd_mobile.product.oil;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mellevio.bd_mobile.R;
import com.mellevio.bd_mobile.RequestHandler;
import com.mellevio.bd_mobile.SessionManger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class OilFragment extends Fragment {
    RecyclerViewOil adapter;
    Context context;
    ProgressBar progressBar;
    SwipeRefreshLayout swLayout;
    RecyclerView recyclerView;
    /**
     * Rows for the current load. A fresh list replaces it on refresh so old rows are not kept, and
     * it is passed by reference to the adapter.
     */
    private ArrayList<ModelOil> OilList;
    /**
     * Session user id sent with each request; set once by session() and not re-read on refresh.
     */
    String id_user_oil;


    public OilFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.activity_oil_fragment, container, false);
        swLayout = rootView.findViewById(R.id.swlayout);
        swLayout.setColorSchemeResources(R.color.red, R.color.green, R.color.orange, R.color.blue);

        // The spinner stays visible until a reply with sukses "1" arrives or parsing fails; a "0"
        // reply leaves it showing.
        progressBar = rootView.findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);
        // Only registers the swipe listener; the first fetch is started below.
        refreshData();
        // Must run before ProsesTampilData so the background request carries the user id.
        session();
        // The result handler runs later on the main thread, so OilList and recyclerView, assigned
        // below, are set by the time it uses them.
        ProsesTampilData();

        OilList = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.rv_recycler_view);
        return rootView;

    }
    private void session(){
        id_user_oil = SessionManger.getPreferences(getContext(), "idKey");

    }
    private void refreshData() {
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OilList = new ArrayList<>();
                ProsesTampilData();
                // Stops the swipe spinner at once, without waiting for the new request to finish.
                swLayout.setRefreshing(false);
            }
        });
    }
    private void ProsesTampilData() {
        class ProsesTampilData extends AsyncTask<Void, Void, String> {
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    // A null reply, or a sukses value other than "0" or "1", changes nothing on
                    // screen.
                    if (s != null) {
                        JSONObject jo = new JSONObject(s);
                        if (jo.getString("sukses").equals("0")) {
                            recyclerView.setVisibility(View.GONE);
                        } else if (jo.getString("sukses").equals("1")) {
                            progressBar.setVisibility(View.GONE);
                            JSONArray data = jo.getJSONArray("select");

                            // Each element of the "select" array becomes one ModelOil. A missing
                            // key makes getString throw JSONException, which is handled by the
                            // catch below.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject d = data.getJSONObject(i);
                                ModelOil iklanOil = new ModelOil();

                                iklanOil.setId_prdk(d.getString("id_prdk"));
                                iklanOil.setNama_prdk(d.getString("nama_prdk"));
                                iklanOil.setImage_prdk(d.getString("image_prdk"));
                                iklanOil.setDilihat_prdk(d.getString("dilihat_prdk"));
                                iklanOil.setTotalLike(d.getString("totalLike"));
                                iklanOil.setId_user(d.getString("id_user"));


                                OilList.add(iklanOil);
                                // The adapter and layout manager are set again for every row, so
                                // after the last iteration the view shows the full list. With an
                                // empty array no adapter is set.
                                adapter = new RecyclerViewOil(context, OilList);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setHasFixedSize(true);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity());

                                recyclerView.setLayoutManager(llm);
                            }

                        }
                    }
                } catch (JSONException e) {
                    Log.e("e","error");
                    e.printStackTrace();
                    // On a malformed reply the spinner is hidden and a toast reports the failure.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Failed to load data", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(Void... v) {

                String url = "http://shop.example:7777/android/tampilOil.php";
                HashMap<String, String> paramSelect = new HashMap<>();
                // The id_user sent here goes with the category; the per-row id_user in the reply
                // is what the adapter uses to pick the like icon.
                paramSelect.put("kategori_prdk","oil");
                paramSelect.put("id_user",id_user_oil);

               // Runs on the worker thread; its result goes to onPostExecute, which checks it for
               // null.
               String res = new RequestHandler().sendPostRequest(url,paramSelect);

               Log.e("kategori_prdk", String.valueOf(paramSelect));

               return res;
            }
        }

        ProsesTampilData ae = new ProsesTampilData();
        ae.execute();

    }

}
