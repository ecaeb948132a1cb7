/*
 * Runs the home screen: a grid built from DataArray's icon and label arrays, plus an options menu
 * that opens the profile or events screen or clears the stored session.
 */
package com.mellevio.bd_mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

public class MainActivityBD extends AppCompatActivity {

    GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_bd);
        grid = (GridView) findViewById(R.id.gridView);
        grid.setAdapter(new GridAdapter(this, DataArray.gridmenu, DataArray.mText));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            return true;
        } else if (id == R.id.action_events) {
            startActivity(new Intent(this, EventMainActivity.class));
            return true;
        } else if (id == R.id.action_logout) {
            // Logout only clears the preferences: this screen stays open, and the item is reported
            // as handled.
            SessionManger.DestroyPrefeence(getApplicationContext());
            return true;
        }
        // Any other item goes to the superclass, so default menu handling still applies.
        return super.onOptionsItemSelected(item);
    }
}
