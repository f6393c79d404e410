/*
 * Hosts the full-screen big-picture viewer. onCreate inflates the layout, switches the system bars
 * to dark icons and hides the action bar. It then places an AlbumBigPicFragment into frame_content
 * with an empty argument bundle, so the fragment gets its pages from BigPicDataHolder instead of
 * from its arguments.
 */
package com.normedex.album.bigpic;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.normedex.album.R;

public class AlbumBigPicActivity extends AppCompatActivity {

    private AlbumBigPicFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_bigpic);
        setLightSystemBar(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        fragment = new AlbumBigPicFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, at the cost of that transaction not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content,
                fragment, "bigpic").commitAllowingStateLoss();
    }

    /**
     * On API 26 and up, both the status bar and the navigation bar get dark icons. On API 23 to 25
     * only the status bar does, because the navigation bar flag needs API 26. Below 23 nothing
     * changes. setSystemUiVisibility replaces any visibility flags already set rather than adding
     * to them.
     */
    public void setLightSystemBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            );
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }
    }

}
