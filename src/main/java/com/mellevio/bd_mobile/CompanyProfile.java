/*
 * Shows a static company profile screen with the title bar and support action bar hidden;
 * requestWindowFeature must come before setContentView.
 */
package com.mellevio.bd_mobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

public class CompanyProfile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_company_profile);

    }
}
