/*
 * Shows the About menu as a list: onCreate binds the ListView, then fills it with a
 * CustomListAbout built from DataArray's AboutList labels and iconImagesMenu icons, whose rows
 * handle their own taps.
 */
package com.mellevio.bd_mobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class AboutMainActivity extends AppCompatActivity {

    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_main);
        // This order matters because adapter() and listener() both use lv, which only
        // inisialisasi() sets; calling them first would hit a null field.
        inisialisasi();
        adapter();
        listener();
    }

    private void inisialisasi() {
        lv = (ListView) findViewById(R.id.listView);
    }

    private void adapter() {
        CustomListAbout adapter = new CustomListAbout(getApplicationContext(), DataArray.iconImagesMenu, DataArray.AboutList);
        lv.setAdapter(adapter);
    }

    private void listener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            }
        });
    }
}
