/*
 * Runs the Customer Care menu, whose two buttons each start another screen: inquiry opens the
 * tender form and service opens the service list. Nothing is passed to either screen, and this
 * menu stays on the back stack beneath them.
 */
package com.mellevio.bd_mobile.cs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.mellevio.bd_mobile.MainActivityService;
import com.mellevio.bd_mobile.R;
import com.mellevio.bd_mobile.cs.tender.TenderMainActivity;

public class CareMainActivity extends AppCompatActivity {

    Button inquiry, service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_main);
        inquiry = (Button) findViewById(R.id.inquiry);
        service = (Button) findViewById(R.id.service);

        // Each listener builds an explicit intent from CareMainActivity.this, because inside the
        // anonymous class this would refer to the listener.
        inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CareMainActivity.this, TenderMainActivity.class));
            }
        });
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CareMainActivity.this, MainActivityService.class));
            }
        });
    }
}
