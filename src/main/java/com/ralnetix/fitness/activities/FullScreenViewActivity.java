/*
 * Sets the layout, then gives its pager an adapter over the URL list taken from the starting
 * intent. Nothing is paged until that adapter is attached.
 */
package com.ralnetix.fitness.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.image_adapters.FullScreenImageAdapterNETWORK;

/**
 * Full-screen, zoomable pages of the images whose URLs it is started with under "image_urls".
 */
public class FullScreenViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the ViewPager with id pager, which is looked up right after this
        // call.
        setContentView(R.layout.activity_fullscreen_view);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(
                new FullScreenImageAdapterNETWORK(this, getIntent().getStringArrayListExtra("image_urls")));
    }
}
