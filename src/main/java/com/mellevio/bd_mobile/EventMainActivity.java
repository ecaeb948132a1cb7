/*
 * Shows the event list: onCreate binds the ListView, then sets a CustomListEvent built from
 * DataArray's iconImagesEvent and EventList, four icons and four labels paired by index.
 */
package com.mellevio.bd_mobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class EventMainActivity extends AppCompatActivity {


    ListView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_main);
        // The order matters since adapter() and listener() both use lv, which only inisialisasi()
        // sets.
        inisialisasi();
        adapter();
        listener();
    }
    private void inisialisasi() {
        lv = (ListView) findViewById(R.id.listViewEvent);
    }

    private void adapter() {
        CustomListEvent adapter = new CustomListEvent(getApplicationContext(), DataArray.iconImagesEvent, DataArray.EventList);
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
