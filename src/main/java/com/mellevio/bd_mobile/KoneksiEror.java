/*
 * Shows a no-connection screen whose retry text, once ConnectionDetector reports a connection,
 * opens the screen named by the marker extra it was started with. onCreate reads three marker
 * extras through ambilIntent before wiring the retry listener, which checks each marker for its
 * expected literal; the product detail check is separate from the other two and can fire alongside
 * them. Back finishes this screen and starts MainActivityBD.
 */
package com.mellevio.bd_mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mellevio.bd_mobile.product.DetailProduk;

public class KoneksiEror extends AppCompatActivity
{
    ConnectionDetector cd;
    TextView txtRetry;
    String klik_testi,klik_info, klik_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_koneksi_eror);
        cd=new ConnectionDetector(this);
        txtRetry=(TextView)findViewById(R.id.txtRetry);

        ambilIntent();
        listener();
    }

    private void ambilIntent()
    {
        Intent intent = getIntent();
        // A missing extra leaves its field null; putting the literal first in each equals call
        // below keeps null from throwing.
        klik_testi = intent.getStringExtra("id_user");
        klik_info= intent.getStringExtra("JSON_HEAD");
        klik_detail= intent.getStringExtra("id_prdk_detail");
    }

    private void listener() {

        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (cd.isConnected()) {

                    if ("id_user".equals(klik_testi)) {
                        Toast.makeText(getApplicationContext(), "Connected", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(KoneksiEror.this, Testimoni.class);
                        startActivity(i);

                    } else if ("JSON_HEAD".equals(klik_info)) {
                        Toast.makeText(getApplicationContext(), "Connected", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(KoneksiEror.this, InfoMainActivity.class);
                        startActivity(i);
                    }

                    if ("id_prdk_detail".equals(klik_detail)) {
                        Toast.makeText(getApplicationContext(), "Connected", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(KoneksiEror.this, DetailProduk.class);
                        // The product id comes from this screen's own intent, so the sender must
                        // include "id_prdk" with the marker, or DetailProduk receives null for it.
                        i.putExtra("id_prdk", getIntent().getStringExtra("id_prdk"));
                        startActivity(i);
                    }

                }
                else
                    {
                    Toast.makeText(getApplicationContext(), "No Signal", Toast.LENGTH_SHORT).show();
                    }

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, MainActivityBD.class);
        startActivity(i);
    }
}
