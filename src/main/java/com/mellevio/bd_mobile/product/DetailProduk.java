/*
 * Shows one product's details. The product id arrives as the "id_prdk" intent extra, and a
 * background POST to tampilDetail.php fetches the record. The result fills the name, description,
 * like and view-count texts, plus a gallery of up to four images. The view count shown is the
 * server's value plus one; it is kept in the shared field hasiltambah, and a second background
 * POST to addDilihatPrdk.php sends that count back. With no connection the screen hands off to
 * KoneksiEror instead.
 */
package com.mellevio.bd_mobile.product;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellevio.bd_mobile.ConnectionDetector;
import com.mellevio.bd_mobile.KoneksiEror;
import com.mellevio.bd_mobile.R;
import com.mellevio.bd_mobile.RequestHandler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailProduk extends AppCompatActivity {
    Gallery gallery;
    ImageView ivIklan;
    TextView txtNama, txtDeskripsi1, txtLike, txtDilihat;
    /**
     * id_prdk_detail is read by both background tasks; hasiltambah is written in onPostExecute and
     * read by the update task, which is only started after that write.
     */
    String id_prdk_detail,hasiltambah;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call stays ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_detail_produk);
        cd = new ConnectionDetector(getApplicationContext());
        ambilIntent();
        inisialisasi();
        // Runs last because the fetch it may start needs the id from ambilIntent and the views
        // from inisialisasi.
        koneksi();
    }

    private void ambilIntent() {
        id_prdk_detail = getIntent().getStringExtra("id_prdk");
    }
    private void inisialisasi() {
        txtNama = (TextView) findViewById(R.id.txtNama);
        txtDeskripsi1 = (TextView) findViewById(R.id.txtDeskripsi1);
        txtLike = (TextView) findViewById(R.id.txtLike);
        txtDilihat = (TextView) findViewById(R.id.txtDilihat);

        gallery = (Gallery) findViewById(R.id.gallery);
    }

    private void ProsesTampilData() {
        class ProsesTampilData extends AsyncTask<Void, Void, String> {
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    // A null response or a sukses of "0" leaves the views as inflated, with no
                    // message.
                    if (s != null) {
                        JSONObject jo = new JSONObject(s);
                        if (jo.getString("sukses").equals("0")) {

                        } else if (jo.getString("sukses").equals("1")) {
                            JSONArray data = jo.getJSONArray("select");
                            // Each row overwrites the same views and starts its own update and
                            // adapter, so with several rows the last one is what stays on screen.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject d = data.getJSONObject(i);
                                txtNama.setText(d.getString("nama_prdk"));
                                txtDeskripsi1.setText(d.getString("deskripsi_prdk"));
                                txtLike.setText(d.getString("totalLike"));
                                // The count arrives as a string; for "41" the screen shows 42 and
                                // hasiltambah holds "42" for the update request.
                                String tambahlihat = d.getString("dilihat_prdk");
                                int a = Integer.parseInt(tambahlihat);
                                a = a + 1;
                                hasiltambah = String.valueOf(a);
                                txtDilihat.setText(hasiltambah);
                                // Started only after hasiltambah is set, since its doInBackground
                                // reads that field for the new count.
                                ProsesUpdateData();

                                gallery.setSpacing(1);//static or fix space between images
                                // The adapter drops trailing empty image names, so a product with
                                // only a main image shows a single picture.
                                gallery.setAdapter(new GalleryImageAdapter(getApplicationContext(),
                                        d.getString("image_prdk"),
                                        d.getString("image2_prdk"),
                                        d.getString("image3_prdk"),
                                        d.getString("image4_prdk")));
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e("e", String.valueOf(e));
                    e.printStackTrace();
                    // A missing key or malformed JSON lands here, logging the exception and
                    // showing a toast.
                    Toast.makeText(getApplicationContext(), "Failed to load data", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(Void... v) {
                HashMap<String, String> paramSelect = new HashMap<>();
                paramSelect.put("id_prdk", id_prdk_detail);
                Log.e("id_prdk", String.valueOf(paramSelect));
                String res = new RequestHandler().sendPostRequest("http://server.example:7777/android/tampilDetail.php", paramSelect);
                return res;
            }
        }
        ProsesTampilData ae = new ProsesTampilData();
        ae.execute();
    }
    private void ProsesUpdateData() {
        class ProsesUpdateData extends AsyncTask<Void, Void, String> {
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
            }

            @Override
            protected String doInBackground(Void... v) {
                HashMap<String, String> paramSelect = new HashMap<>();
                // Sends the incremented count computed here, together with the product id, rather
                // than asking the server to add one.
                paramSelect.put("dilihat_prdk", hasiltambah);
                paramSelect.put("id_prdk", id_prdk_detail);
                Log.e("lihat", hasiltambah);
                Log.e("id", id_prdk_detail);
                String res = new RequestHandler().sendPostRequest("http://server.example:7777/android/addDilihatPrdk.php", paramSelect);
                return res;
            }
        }
        ProsesUpdateData ae = new ProsesUpdateData();
        ae.execute();
    }
    private void koneksi() {
        if (cd.isConnected()) {
            ProsesTampilData();
        } else {
            Intent intent = new Intent(getApplicationContext(), KoneksiEror.class);
            // Besides the product id, passes an extra whose value equals its key "id_prdk_detail".
            intent.putExtra("id_prdk_detail", "id_prdk_detail");
            intent.putExtra("id_prdk", id_prdk_detail);
            startActivity(intent);
        }
    }
}
