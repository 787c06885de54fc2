/*
 * Shows the saved images held in the static AppConfig.savedImages list. onCreate adds a Facebook
 * banner when online and then calls populateList, and onResume calls populateList again, so the
 * list is rebuilt on every return to the screen. populateList first runs checkPermissionAndLoad,
 * which rescans the image folder when read access is held or asks for it under request code 5. It
 * then toggles the empty text and sets a fresh GalleryAdapter.
 */
package galaxy.photomixercollage.Activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import galaxy.photomixercollage.R;
import galaxy.photomixercollage.adapters.GalleryAdapter;
import galaxy.photomixercollage.utils.AppConfig;

import java.io.File;
import java.util.Collections;

public class MyCreationActivity extends android.support.v7.app.AppCompatActivity {
    private GalleryAdapter adapter;
    private ListView imageList;
    private TextView noImageText;
    private ImageView backButton;
    private com.facebook.ads.AdView adView;
    // Set once read access is denied, so that a resume does not ask again.
    private boolean permissionDenied;
    
    private void setupBanner() {
        RelativeLayout adContainer = (RelativeLayout) this.findViewById(R.id.adViewContainer_Banner);
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
            this.adView = new com.facebook.ads.AdView(this, this.getString(R.string.fb_Banner), com.facebook.ads.AdSize.BANNER_320_50);
            adContainer.addView(this.adView);
            this.adView.loadAd();
            // populateList runs on both paths, after the ad container is either filled or hidden.
            populateList();
        }else {
            adContainer.setVisibility(View.GONE);
            populateList();
        }
    }
    
    private void populateList() {
        noImageText = (TextView) this.findViewById(R.id.txtNoImageFound);
        imageList = (ListView) this.findViewById(R.id.gridview);
        // Runs before the size check because a granted scan replaces the list contents; while a
        // request is pending, the list keeps whatever it held before.
        checkPermissionAndLoad();

        if (AppConfig.savedImages.size() <= 0) {
            noImageText.setVisibility(View.VISIBLE);
            imageList.setVisibility(View.GONE);
        } else {
            noImageText.setVisibility(View.GONE);
            imageList.setVisibility(View.VISIBLE);
        }

        backButton = (ImageView) this.findViewById(R.id.ivBack);
        backButton.setOnClickListener(new MyCreationCloseListener(this));
        
        // Sorting then reversing leaves the list in descending natural order.
        Collections.sort(AppConfig.savedImages);
        Collections.reverse(AppConfig.savedImages);
        adapter = new GalleryAdapter(this, AppConfig.savedImages);
        imageList.setAdapter(adapter);
    }

    private void checkPermissionAndLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if(hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
                scanImageFolder();
            } else if (!permissionDenied) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},5);
            }
        } else {
            scanImageFolder();
        }
    }

    private void scanImageFolder() {
        // Cleared before each scan, so entries from an earlier scan do not remain.
        AppConfig.savedImages.clear();
        // The folder path is fixed under /mnt/sdcard, with AppConfig.folderName as the directory
        // name.
        AppConfig.scanFolder(new File("/mnt/sdcard/"+AppConfig.folderName+"/"));
    }


    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    
    @Override
    public void onBackPressed() {
        this.finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_creation);
        getSupportActionBar().hide();
        setupBanner();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5:{
                // An empty result is a cancelled request, e.g. the second of a launch while the first
                // is still pending.
                if (grantResults.length == 0) break;
                // A denial is not requested again while this screen lives.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // This only refills AppConfig.savedImages; the shown list and empty text
                    // change on the next populateList call, for instance from onResume.
                    this.scanImageFolder();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionDenied = true;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up images saved while the screen was away.
        populateList();
    }
    

}
