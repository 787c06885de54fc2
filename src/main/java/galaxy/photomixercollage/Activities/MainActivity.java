/*
 * Home screen: it binds the Start, More and My Work tiles, starts RegistrationIntentService, fills
 * the more-apps grid from the static AppDataStore lists and picks a native ad or banner layout by
 * connectivity. When those lists are empty, it loads them on a new thread. Start requests camera,
 * read and write storage on API 23 and later under request code 4, and opens ImagePickerActivity
 * with request code 13 once all three are held. The Share menu item asks for read access under
 * code 5 before writing and sending a banner image. registrationReceiver is registered in onResume
 * and unregistered in onPause.
 */
package galaxy.photomixercollage.Activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import galaxy.photomixercollage.R;
import galaxy.photomixercollage.adapters.AppListAdapter;
import galaxy.photomixercollage.network.AppDataStore;
import galaxy.photomixercollage.gcm_notification.AppNameHolder;
import galaxy.photomixercollage.gcm_notification.RegistrationIntentService;
import galaxy.photomixercollage.multiselect.ImagePickerActivity;
import galaxy.photomixercollage.multiselect.PickerConfig;
import galaxy.photomixercollage.utils.AppConfig;
import galaxy.photomixercollage.utils.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so the selection outlives this instance; launchPicker passes it to the picker as the
     * image_uris extra whenever it is non-null.
     */
    public static ArrayList<Uri> selectedImages = new ArrayList<>();
    String logTag = "Main Activity";
    LinearLayout startLayout;
    LinearLayout moreLayout;
    LinearLayout myWorkLayout;
    LinearLayout optionLayout;
    LinearLayout extraLayout;
    GridView moreAppsGrid;
    private LinearLayout listTitleLayout;
    com.facebook.ads.NativeAd nativeAd;

    private LinearLayout bannerLayout;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private AppNameHolder gcmHelper;
    private BroadcastReceiver registrationReceiver;
    /**
     * Taken from the FirstChecked preference, which defaults to true until onCreate first writes
     * false.
     */
    private boolean firstRun;
    /**
     * Offline double-back flag: the first press sets it, and a press while it is still true exits
     * through the default handling.
     */
    boolean backPending = false;



    private void launchPicker(PickerConfig config) {
        // The config is set statically on ImagePickerActivity before the intent is started, so the
        // picker can read it; the result returns under request code 13.
        ImagePickerActivity.setConfig(config);
        Intent intent = new Intent(MainActivity.this, ImagePickerActivity.class);
        if (selectedImages != null) {
            intent.putParcelableArrayListExtra("image_uris", selectedImages);
        }
        startActivityForResult(intent, 13);
    }

    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        // The same listener is attached to OK and Cancel; it tells them apart through the button
        // value passed to its onClick.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", listener)
                .create()
                .show();
    }

    private void setupMoreApps() {
        this.moreAppsGrid = (GridView) this.findViewById(R.id.grid_More_Apps);
        // A non-empty appNames is taken as already loaded lists, which live in static fields and
        // so survive a new instance of this screen; only then is the grid shown without reloading.
        if (AppDataStore.appNames.size() > 0) {
            this.showMoreAppsGrid();
            return;
        }
        this.loadMoreAppsData();
    }

    private void loadNativeAd() {
        this.nativeAd = new com.facebook.ads.NativeAd(this, this.getResources().getString(R.string.native_fb));
        this.nativeAd.setAdListener(new ZNativeAdListener(this));
        this.nativeAd.loadAd();
    }

    private void bindViews() {
        this.startLayout = (LinearLayout) this.findViewById(R.id.ll_Start);
        this.startLayout.setOnClickListener(this);
        this.moreLayout = (LinearLayout) this.findViewById(R.id.llMore);
        this.moreLayout.setOnClickListener(this);
        this.myWorkLayout = (LinearLayout) this.findViewById(R.id.ll_MyWork);
        this.myWorkLayout.setOnClickListener(this);
        this.bannerLayout = (LinearLayout) this.findViewById(R.id.banner_layout);
        this.listTitleLayout = (LinearLayout) this.findViewById(R.id.ll_list_title);
    }

    private void loadInterstitialAd() {
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        this.interstitialAd.setAdUnitId(this.getString(R.string.interstitial_full_screen));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new MainAdListener(this));
    }

    final void showInterstitialAd() {
        // Does nothing when the interstitial has not finished loading, so an ad still loading is
        // skipped rather than queued.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    private void initServices() {
        this.gcmHelper = AppNameHolder.getInstance(this);
        // The receiver is only built here; onResume attaches it and onPause detaches it.
        this.registrationReceiver = new DeviceTokenReceiver(this);
        this.startService(new Intent(this, RegistrationIntentService.class));
    }

    final void showMoreAppsGrid() {
        AppListAdapter adapter = new AppListAdapter(this, AppDataStore.appLinks, AppDataStore.iconUrls, AppDataStore.appNames);
        // runOnUiThread runs the setter directly when already on the UI thread and posts it
        // otherwise.
        this.runOnUiThread(new AdapterSetter(this, adapter));
        this.moreAppsGrid.setOnItemClickListener(new MoreAppsItemClickListener(this));
    }

    private void loadMoreAppsData() {
        AppDataStore.appNames.clear();
        AppDataStore.iconUrls.clear();
        AppDataStore.appLinks.clear();
        // All three lists are emptied together before AppListLoader starts, since showMoreAppsGrid
        // hands all three to one adapter.
        new Thread(new AppListLoader(this)).start();
    }

    /**
     * Returns true only when camera, read and write storage are all granted. Otherwise it requests
     * just the missing ones under code 4 and returns false. For example, with camera granted but
     * storage not, it requests READ and WRITE, and the picker is opened later from
     * onRequestPermissionsResult.
     */
    final boolean checkStoragePermissions() {
        boolean success = true;
        final int grantedRead = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        final int grantedWrite = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final int grantedCamera = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CAMERA);
        List<String> permissionsNeeded = new ArrayList<>();
        if (grantedCamera != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (grantedRead != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (grantedWrite != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissionsNeeded.isEmpty()) {
            success = false;
            android.support.v4.app.ActivityCompat.requestPermissions(MainActivity.this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 4);
        }
        return success;
    }

    private void shareImage() {

        // The bundled banner drawable is written as image.png in the external cache directory,
        // replacing the file from any earlier share; a write failure is rethrown as
        // RuntimeException, so the share intent is never sent.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
        File f = new File(this.getExternalCacheDir() + "/" + "image.png");
        try (FileOutputStream fos = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, AppConfig.createdBy);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        startActivity(Intent.createChooser(intent, "Share Image using"));


    }

    private void openMoreApps() {
        // ActivityNotFoundException means no installed app handles the VIEW intent for this URL;
        // the user gets a toast instead of a crash.
        Uri uri = Uri.parse(AppConfig.moreAppsUrl);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivity(intent);
            return;

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            return;

        }
    }

    /**
     * False when there is no active network; connecting counts as available, so a link still being
     * established passes.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void openRatingPage() {
        // The market scheme opens this app's own store page by package name; without a handler the
        // same toast as in openMoreApps is shown.
        Uri uri = Uri.parse(("market://details?id=" + this.getPackageName()));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            this.startActivity(intent);
            return;

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            return;

        }
    }

    @Override
    public void onBackPressed() {

        // With a network the exit screen replaces this one, and finish keeps back from returning
        // here; offline it falls back to the two-press exit, with ResetFlagTask posted to run 2000
        // ms after the first press.
        if (isNetworkAvailable()) {
            Intent intent = new Intent(MainActivity.this, ExitActivity.class);
            startActivity(intent);
            this.finish();
        } else {

            if (backPending) {
                super.onBackPressed();
                return;
            }
            this.backPending = true;

            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new ResetFlagTask(this), 2000L);

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMore:
                // The link is opened only when a network is present and AppConfig.moreAppsUrl is
                // set; if either is missing, the same no-connection toast is shown.
                if (isNetworkAvailable() && AppConfig.moreAppsUrl != null) {
                    openMoreApps();
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();

                }

                break;
            case R.id.ll_MyWork:
                // The interstitial load starts here and the next screen opens at once, without
                // waiting for the ad.
                loadInterstitialAd();
                Intent myCreationActivity = new Intent(this, MyCreationActivity.class);
                startActivity(myCreationActivity);
                break;
            case R.id.ll_Start:
                loadInterstitialAd();
                // Runtime permissions exist only from API 23, Marshmallow; older versions grant
                // them at install, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkStoragePermissions()) {
                        launchPicker(new PickerConfig());
                    } else {
                        // Reached right after the request dialog has been shown, so this toast
                        // appears even if the user then grants everything; in that case case 4 of
                        // onRequestPermissionsResult opens the picker.
                        Toast.makeText(this, "you dont allow to permission of access galllery ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    launchPicker(new PickerConfig());
                }
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before content is added, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_main);
        getSupportActionBar().show();
        // FirstChecked defaults to true, so only the first launch flips it to false and resets
        // fileCount to 0; later launches skip the block.
        this.firstRun = PrefsHelper.getBoolean(this.getApplicationContext(), "FirstChecked", true);
        if (this.firstRun) {
            PrefsHelper.putBoolean(this.getApplicationContext(), "FirstChecked", false);
            PrefsHelper.putInt(this.getApplicationContext(), "fileCount", 0);
        }
        com.facebook.ads.AdSettings.addTestDevice(this.getString(R.string.device_id));
        // bindViews must run before the visibility changes below, which use bannerLayout and
        // listTitleLayout.
        this.bindViews();
        this.initServices();
        this.setupMoreApps();
        // Online, the native ad loads and the list title shows while the banner is hidden but
        // keeps its space; offline, the banner shows and the title takes no space.
        if (this.isNetworkAvailable()) {
            this.loadNativeAd();
            this.bannerLayout.setVisibility(View.INVISIBLE);
            this.listTitleLayout.setVisibility(View.VISIBLE);

        } else {
            this.bannerLayout.setVisibility(View.VISIBLE);
            this.listTitleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item, including ids that match no case.
        switch (menuItem.getItemId()) {
            case R.id.rate:
                this.openRatingPage();
                break;
            case R.id.more:
                if (isNetworkAvailable() && AppConfig.moreAppsUrl != null) {
                    openMoreApps();
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();

                }

                break;

            case R.id.privacy_policy:
                if (isNetworkAvailable() && AppConfig.privacyLink != null) {
                    Intent webActivity = new Intent(MainActivity.this, WebActivity.class);
                    startActivity(webActivity);
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.share:
                // Sharing needs only read access, asked for through request code 5.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        shareImage();
                    } else if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},5);
                    }
                } else {
                    shareImage();
                }
                break;


        }
        return true;
    }


    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so the receiver only listens
        // while the screen is in the foreground.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(this.registrationReceiver);
        super.onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(this.logTag, "Permission callback called-------");
        switch (requestCode) {
            case 4: {
                // Every permission starts as granted, so one left out of this request because it
                // was already held still passes the check; the real results then overwrite their
                // entries. For example, if only READ and WRITE were requested and both were
                // granted, all three entries read granted and the picker opens.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // An empty grantResults, as from a cancelled request, skips everything.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Log.d(MainActivity.this.logTag, "sms & location services permission granted");
                        launchPicker(new PickerConfig());
                    } else {
                        Log.d(MainActivity.this.logTag, "Some permissions are not granted ask again ");
                        // shouldShowRequestPermissionRationale returns false once the user has
                        // chosen not to be asked again. So when both storage checks are false and
                        // camera is denied, only the settings hint is shown; otherwise
                        // ExitDialogListener handles the explanatory dialog.
                        if (!android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) && !android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                && perms.get(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(MainActivity.this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        } else {
                            showConfirmDialog("Storage Permission required for this app", new ExitDialogListener(this));
                        }
                    }
                }
                break;
            }

            case 5: {
                // A denial is not requested again: the next Share asks once more. An empty
                // grantResults, as from a cancelled request, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.shareImage();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Storage Permission required for this app", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only for local broadcasts with the registrationComplete action.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(this.registrationReceiver, new IntentFilter("registrationComplete"));
    }

}
