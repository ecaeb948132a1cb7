/*
 * Shows a full-screen slideshow of award and certificate images that moves on by itself every
 * three seconds. init copies the drawable ids into a list for MyAdapterSlide, links a
 * CircleIndicator to the pager, and starts a Timer whose task posts each page change to the main
 * thread through a Handler; onDestroy cancels that timer.
 */
package com.mellevio.bd_mobile;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class AwardSertification extends AppCompatActivity {

    private ViewPager mPager;
    /**
     * Static, so the position survives the activity and a later visit continues from where the
     * last slideshow stopped.
     */
    private static int currentPage = 0;
    private static final Integer[] Slide={R.drawable.pln_power,R.drawable.asta_certificate,
            R.drawable.pln_distribusi,R.drawable.type_o,
            R.drawable.iso_9001,R.drawable.iso_14001,R.drawable.ohsas};
    private ArrayList<Integer> SlideArray = new ArrayList<Integer>();
    private Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_award_sertification);
        init();
    }

    private void init() {
        for (int i = 0; i < Slide.length; i++) {
            SlideArray.add(Slide[i]);
        }

        mPager = (ViewPager) findViewById(R.id.pager);

        mPager.setAdapter(new MyAdapterSlide(AwardSertification.this, SlideArray));

        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // currentPage++ advances after each post, so with seven slides it reaches 7 after
                // page 6 shows, and the next tick resets it so page 0 comes next.
                if (currentPage == Slide.length) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the page change is handed to the
                // handler created on the main thread, where views may be touched.
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    @Override
    protected void onDestroy() {
        // The timer stops with the screen, so a new visit does not add a second one.
        swipeTimer.cancel();
        super.onDestroy();
    }
}
