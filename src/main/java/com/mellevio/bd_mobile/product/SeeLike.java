/*
 * Shows the user names returned for one product. The product id comes from the "id_prdk" intent
 * extra, and a background POST to tampilSeeLike.php fetches the rows. Each row's nama_user becomes
 * a ModelSeeLike in list, displayed in a ListView through CustomAdapterSeeLike. onCreate reads the
 * extra and binds the list view before starting the task, because the task reads the id and its
 * result handler writes to the view.
 */
package com.mellevio.bd_mobile.product;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.mellevio.bd_mobile.R;
import com.mellevio.bd_mobile.RequestHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeeLike extends AppCompatActivity {
    CustomAdapterSeeLike adapter;
    ListView lv;
    String id_prdk;
    /**
     * Created once with the activity and never cleared, so every row of the load started in
     * onCreate is appended here.
     */
    ArrayList<ModelSeeLike> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_like);
        ambilIntent();
        inisialisasi();
        ProsesTampilData();
    }

    private void ambilIntent() {
        id_prdk = getIntent().getStringExtra("id_prdk");
    }
    private void inisialisasi() {
        lv = (ListView) findViewById(R.id.listView);
    }

    private void ProsesTampilData() {
        class ProsesTampilData extends AsyncTask<Void, Void, String> {
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    if (s != null) {
                        JSONObject jo = new JSONObject(s);
                        // On "0" the whole list view is hidden; a null response leaves it empty
                        // but visible.
                        if (jo.getString("sukses").equals("0")) {
                            lv.setVisibility(View.GONE);
                        } else if (jo.getString("sukses").equals("1")) {
                            JSONArray data = jo.getJSONArray("select");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject d = data.getJSONObject(i);
                                ModelSeeLike iklan = new ModelSeeLike();
                                iklan.setnama_user(d.getString("nama_user"));

                                // A new adapter is set after each added row; since each one reads
                                // this same list, the final one shows every row, so three rows
                                // give three adapters and the last has size three.
                                list.add(iklan);
                                Log.e("list", String.valueOf(list));
                                adapter = new CustomAdapterSeeLike(getApplicationContext(), list);
                                lv.setAdapter(adapter);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; rows added before the failure stay shown.
                    Log.e("e", "error");
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Void... v) {
                HashMap<String, String> paramSelect = new HashMap<>();
                paramSelect.put("id_prdk", id_prdk);
                String res = new RequestHandler().sendPostRequest("http://server.example:7777/android/tampilSeeLike.php", paramSelect);
                return res;
            }
        }
        ProsesTampilData ae = new ProsesTampilData();
        ae.execute();
    }
}
