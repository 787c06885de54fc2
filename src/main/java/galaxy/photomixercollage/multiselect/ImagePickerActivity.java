/*
 * Lets the user collect several images, keeping the chosen Uris in a static list that the
 * selected-thumbnail strip is built from. addImage and removeImage are the paths that change the
 * list; each one refreshes SelectedPhotosAdapter and the count text, and updates the next,
 * delete-all and empty-state views as needed. The list survives recreation through
 * onSaveInstanceState and loadImageUris. proceedToEditing starts the editor with request code 20,
 * and a ToHome result from it is passed back up before the picker finishes. Limits and colors come
 * from a static PickerConfig, and a banner ad is requested only when a network is up.
 */
package galaxy.photomixercollage.multiselect;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.commonsware.cwac.camera.CameraHost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import galaxy.photomixercollage.Activities.ImageEditingActivity;
import galaxy.photomixercollage.R;
import galaxy.photomixercollage.multiselect.utils.DensityUtils;

import java.util.ArrayList;

public class ImagePickerActivity extends android.support.v7.app.AppCompatActivity implements com.commonsware.cwac.camera.CameraHostProvider, com.facebook.ads.InterstitialAdListener {
    /**
     * Returned by getCameraHost for the camera library.
     */
    public static PickerCameraHost cameraHost;
    /**
     * A static, raw-typed list of selected Uri values shared across the picker's classes;
     * loadImageUris replaces it on every onCreate and makes sure it is non-null.
     */
    public static ArrayList imageUris;
    /**
     * Starts with default values; setConfig can replace it before the activity is created, and
     * bindViews, setupSelectedList, addImage and proceedToEditing all read it.
     */
    static PickerConfig config = new PickerConfig();
    TabLayout tabLayout;
    PickerPagerAdapter pagerAdapter;
    SelectedPhotosAdapter selectedAdapter;
    ImageView backButton;
    TextView totalImagesText;
    ImageView deleteAllButton;
    TextView selectedTitleText;
    ViewPager viewPager;
    RecyclerView selectedRecyclerView;
    TextView selectedEmptyText;
    View rootView;
    ImageView deleteAllSelectedButton;
    TextView nextNotSelectText;
    TextView nextButton;
    View selectedPhotosContainer;
    /**
     * Mirrors imageUris.size() after each add or remove, for the count text.
     */
    int selectedCount = 0;
    private AdView adView;
    private com.facebook.ads.InterstitialAd interstitialAd;

    /*------------------------------------------------------------------------------------------------------
	  --------------------------------------  onActivityResult -------------------------------------------------
---------------------------------------------------------------------------------------------------- */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 20, the editor started by proceedToEditing, is acted on;
        // cancellations and other codes are ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 20:
                        // When the editor asks to go home, the flag is forwarded to this
                        // activity's caller with RESULT_OK and the picker closes, so the screens
                        // unwind one at a time.
                        if (data.getExtras().getBoolean("ToHome")) {
                            Intent intent = new Intent();
                            intent.putExtra("ToHome", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    /**
     * Prefers saved state over the launch intent, so a recreated activity keeps changes made since
     * launch: with an intent of three images and one removed before rotation, two are restored. It
     * falls back to an empty list so later size() calls never meet null.
     */
    private void loadImageUris(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            imageUris = savedInstanceState.getParcelableArrayList("image_uris");
        } else {
            imageUris = getIntent().getParcelableArrayListExtra("image_uris");
        }
        if (imageUris == null) {
            imageUris = new ArrayList<>();
        }
    }

    public static void setConfig(PickerConfig neoConfig) {
        if (neoConfig == null) {
            // Null is rejected outright; not calling setConfig at all keeps the defaults from
            // PickerConfig's field initializers.
            throw new NullPointerException("Config cannot be passed null. Not setting config will use default values.");
        }
        config = neoConfig;
    }

    public static PickerConfig getConfig() {
        return config;
    }

    /**
     * A banner is requested only when there is a connection; otherwise the ad view is set to GONE
     * so it takes no layout space.
     */
    private void loadBannerAd() {
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new interstitial with the fb_interstitial string resource as its id and registers
     * this activity as listener, so onAdLoaded can show it as soon as it arrives.
     */
    final void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    /**
     * Load failures are ignored, so no interstitial is shown and nothing is retried.
     */
    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
    }


    /*------------------------------------------------------------------------------------------------------
      --------------------------------------  onCreate ---------------------------------------------------
---------------------------------------------------------------------------------------------------- */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is loaded first because setupSelectedList hands it to the adapter and checks
        // its size.
        loadImageUris(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        setContentView(R.layout.picker_activity_main_pp);

        adView = (AdView) findViewById(R.id.adView);
        loadBannerAd();

        // bindViews must run before the two setup calls and the listeners below, because they all
        // use the fields it fills.
        bindViews();
        setupViewPager();
        setupSelectedList();

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing without setResult leaves RESULT_CANCELED as the result for the caller.
                finish();
            }

        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                proceedToEditing();
            }

        });

        deleteAllSelectedButton.setOnClickListener(new DeleteAllSelectedListener(this));

    }

    /*------------------------------------------------------------------------------------------------------
      --------------------------------------  onCreate ---------------------------------------------------
---------------------------------------------------------------------------------------------------- */


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button acts like back and just finishes.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageUris != null) {
            // Saved under the same "image_uris" key that loadImageUris checks first on recreation.
            outState.putParcelableArrayList("image_uris", imageUris);
        }
    }


    /*------------------------------------------------------------------------------------------------------
      --------------------------------------  View initialization ---------------------------------------------------
---------------------------------------------------------------------------------------------------- */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.back);
        nextButton = (TextView) findViewById(R.id.tv_next);
        selectedTitleText = (TextView) findViewById(R.id.tv_selected_title);
        totalImagesText = (TextView) findViewById(R.id.tv_total_img);
        nextNotSelectText = (TextView) findViewById(R.id.tv_next_not_select);
        deleteAllSelectedButton = (ImageView) findViewById(R.id.img_delete_all_selected);
        deleteAllButton = (ImageView) findViewById(R.id.img_delete_all);
        rootView = findViewById(R.id.view_root);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        selectedRecyclerView = (RecyclerView) findViewById(R.id.rc_selected_photos);
        selectedEmptyText = (TextView) findViewById(R.id.selected_photos_empty);
        selectedPhotosContainer = findViewById(R.id.view_selected_photos_container);
        selectedPhotosContainer.getViewTreeObserver()
                .addOnPreDrawListener(new SelectedContainerPreDrawListener(this));

        // An accentColor of 0, which is PickerConfig's default, means unset, so the layout's own
        // colors stay; any positive value is used as a color resource id for the title background
        // and the empty-state text.
        if (config.getAccentColor() > 0) {
            selectedTitleText.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, config.getAccentColor()));
            selectedEmptyText.setTextColor(android.support.v4.content.ContextCompat.getColor(this, config.getAccentColor()));
        }
    }

    private void setupViewPager() {
        pagerAdapter = new PickerPagerAdapter(ImagePickerActivity.this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Links the tabs to the pager so that each adapter page gets a tab titled from the
        // adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);


    }

    private void setupSelectedList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.b(LinearLayoutManager.HORIZONTAL);
        selectedRecyclerView.setLayoutManager(layoutManager);

        // The spacing is 5 dp, converted to pixels for this screen's density before being passed
        // to the decoration.
        selectedRecyclerView.addItemDecoration(
                new galaxy.photomixercollage.multiselect.adapter.SpacingItemDecoration(DensityUtils.dpToPx(this, 5), 0));
        // A fixed size lets RecyclerView skip relaying out the strip itself when its items change.
        selectedRecyclerView.setHasFixedSize(true);

        int clearIcon = config.getClearIcon();

        selectedAdapter = new SelectedPhotosAdapter(this, clearIcon);
        selectedAdapter.setItems(imageUris);
        selectedRecyclerView.setAdapter(selectedAdapter);

        // When images are restored or passed in, the empty-state text is hidden from the start.
        if (imageUris.size() >= 1) {
            selectedEmptyText.setVisibility(View.GONE);
        }
    }
    /*------------------------------------------------------------------------------------------------------
      --------------------------------------  View initialization ---------------------------------------------------
---------------------------------------------------------------------------------------------------- */

    /*------------------------------------------------------------------------------------------------------
    --------------------------------------  To Editing activity ---------------------------------------------------
    ---------------------------------------------------------------------------------------------------- */
    final void proceedToEditing() {
        // Two checks apply in order: the configured minimum, then the need for more than one
        // image. With the default minCount of 0 and one image, the first passes and the second
        // shows the toast; two images start the editor with request code 20, which
        // onActivityResult handles.
        if (imageUris.size() < config.getMinCount()) {
            String message = String.format(getResources().getString(R.string.min_count_msg), config.getMinCount());
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            if (imageUris.size() > 1) {
                startActivityForResult(new Intent(ImagePickerActivity.this, ImageEditingActivity.class), 20);
            } else {
                Toast.makeText(ImagePickerActivity.this, "Atleast Select 2 or more Images..", Toast.LENGTH_SHORT).show();
            }
        }

    }
    /*------------------------------------------------------------------------------------------------------
    --------------------------------------  To Editing activity ---------------------------------------------------
    ---------------------------------------------------------------------------------------------------- */


    /*------------------------------------------------------------------------------------------------------
      --------------------------------------  Add image -------------------------------------------------
---------------------------------------------------------------------------------------------------- */
    @Override
    public CameraHost getCameraHost() {
        return cameraHost;
    }

    public void addImage(Uri imageUri) {

        // The cap is tested by equality, so the list stops growing at exactly maxCount, and with
        // the default Integer.MAX_VALUE it does not stop in practice. Duplicates are not checked
        // here; containsImage lets callers test first.
        if (imageUris.size() == config.getMaxCount()) {
            String message = String.format(getResources().getString(R.string.max_count_msg), config.getMaxCount());
            Toast.makeText(ImagePickerActivity.this, message, Toast.LENGTH_SHORT).show();
        } else {
            imageUris.add(imageUri);
            selectedAdapter.setItems(imageUris);
            if (imageUris.size() >= 1) {
                deleteAllSelectedButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);

                selectedEmptyText.setVisibility(View.GONE);
            }

            // Scrolls to the last index so the thumbnail just added comes into view; getItemCount
            // reflects the list passed to setItems just before.
            selectedRecyclerView.smoothScrollToPosition(selectedAdapter.getItemCount() - 1);
            selectedCount = imageUris.size();
            totalImagesText.setText("" + selectedCount);
        }
    }

    /*------------------------------------------------------------------------------------------------------
     --------------------------------------  Add image -------------------------------------------------
    ---------------------------------------------------------------------------------------------------- */

    /*------------------------------------------------------------------------------------------------------
     --------------------------------------  Back Button Pressed  -------------------------------------------------
    ---------------------------------------------------------------------------------------------------- */
    @Override
	    public void onBackPressed() {
        finish();
    }
    /*------------------------------------------------------------------------------------------------------
     --------------------------------------  Back Button Pressed  -------------------------------------------------
    ---------------------------------------------------------------------------------------------------- */

    /*------------------------------------------------------------------------------------------------------
     --------------------------------------  Remove selected image -------------------------------------------------
    ---------------------------------------------------------------------------------------------------- */
    public void removeImage(Uri imageUri) {
        // List.remove(Object) drops the first element equal to the Uri; a Uri that is not in the
        // list leaves it unchanged, but the views are still refreshed.
        imageUris.remove(imageUri);
        selectedAdapter.setItems(imageUris);
        // Only reaching zero hides the next and delete-all buttons and shows the empty text,
        // undoing what addImage showed on the first add.
        if (imageUris.size() == 0) {
            deleteAllSelectedButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            selectedEmptyText.setVisibility(View.VISIBLE);
        }
        // ImagePickerFragment's static adapter is told to redraw so it reflects the shorter list.
        ImagePickerFragment.adapter.notifyDataSetChanged();
        selectedCount = imageUris.size();
        totalImagesText.setText("" + selectedCount);
    }

    /*------------------------------------------------------------------------------------------------------
     --------------------------------------  Remove selected image -------------------------------------------------
    ---------------------------------------------------------------------------------------------------- */
    public boolean containsImage(Uri imageUri) {
        // Equality uses Uri.equals, so two Uri objects parsed from the same string count as the
        // same image.
        return imageUris.contains(imageUri);
    }



    /*------------------------------------------------------------------------------------------------------
     --------------------------------------  Ads call backs over-ridden -------------------------------------------------
    ---------------------------------------------------------------------------------------------------- */
    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }

    /**
     * Runs once loadInterstitialAd's request completes; the ad is shown right away, guarded by the
     * null and isAdLoaded checks.
     */
    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        if (interstitialAd!=null) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }
    /**
     * A network that is still connecting counts as available, so the banner may be requested
     * before the connection is fully up.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public ImagePickerFragment getFirstPage() {
        // Returns null until the pager adapter exists and getCount() reports at least 2; page 0 is then
        // cast to ImagePickerFragment.
        if (pagerAdapter == null || pagerAdapter.getCount() < 2) {
            return null;
        }
        return (ImagePickerFragment) pagerAdapter.getItem(0);
    }

}
