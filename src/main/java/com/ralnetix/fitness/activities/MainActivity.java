package com.ralnetix.fitness.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.fragments.HomeFragmentNew;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    public static Toolbar mToolbar;
    public static ImageView logout;
    private ImageView menu;
    private Context mContext;
    private WebView web;
    private static final int WS_AUTOLOGIN = 101;
    private static final int WS_LOGOFF = 102;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        mContext=this;
        // A recreated activity gets its back stack back, home included, so home is added only once.
        if (savedInstanceState == null)
            switchFragmentMain(new HomeFragmentNew());
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Replace fragment with passed fragment object
     *
     * @param fr - Fragment object to be replaced with Current fragment.
     */
    private void switchFragmentMain(Fragment fr) {
            // The back-stack entry name is the fragment's class name, so at most one entry per
            // fragment class is expected and a repeat request pops back to it instead of stacking
            // a copy.
            String backStateName = fr.getClass().getName();
            FragmentManager manager = getSupportFragmentManager();
            // Flag 0 pops down to and keeps the named entry; it returns false when nothing was
            // popped (no entry has that name, or it is on top already), and a new one is built.
            boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
            if (!fragmentPopped) { //fragment not in back stack, create it.
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.frame_container, fr);
                // Adding even the first fragment to the back stack means the stack never holds
                // fewer than one entry after onCreate, which onBackPressed relies on.
                ft.addToBackStack(backStateName);
                ft.commit();
            }

    }
    @Override
    public void onBackPressed() {
        int entry_count = getSupportFragmentManager().getBackStackEntryCount();
        if (entry_count != 0) {
            FragmentManager.BackStackEntry firstEntry = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1); // -1 because count starts at 1
            // With one entry left, popping would leave an empty container, so the activity
            // finishes instead.
            if (entry_count == 1) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            super.onBackPressed();
        }

    }
}
