/*
 * Runs the collage editing screen: it loads the photos chosen in the picker, fits each to the
 * screen, trims its black border and adds it to the image layer as a movable sticker. The first
 * chosen photo, blurred, becomes the background. The bottom buttons open one panel at a time
 * (backgrounds, effects, stickers, magic brush, text), and the shared boolean flags keep the other
 * panels hidden. Saving captures the container view to a numbered JPEG, tells the media scanner
 * about it and opens the share screen. onCreate must copy the picker's static URI list before
 * initViews runs, because the background and the image layers are built from that list.
 */
package galaxy.photomixercollage.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import galaxy.photomixercollage.R;
import galaxy.photomixercollage.Views.BlurBuilder;
import galaxy.photomixercollage.Views.HorizontalListView;
import galaxy.photomixercollage.adapters.MagicAdapter;
import galaxy.photomixercollage.adapters.StickerAdapter;
import galaxy.photomixercollage.adapters.StickerIconAdapter;
import galaxy.photomixercollage.brush.CollageItemView;
import galaxy.photomixercollage.fonts.FontListAdapter;
import galaxy.photomixercollage.models.StickerItem;
import galaxy.photomixercollage.multiselect.ImagePickerActivity;
import galaxy.photomixercollage.multiselect.PickerConfig;
import galaxy.photomixercollage.sticker.EditListener;
import galaxy.photomixercollage.sticker.ShapeView;
import galaxy.photomixercollage.sticker.StickerImageView;
import galaxy.photomixercollage.utils.AppConfig;
import galaxy.photomixercollage.utils.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Random;

public class ImageEditingActivity
        extends BaseActivity
        implements View.OnClickListener, InterstitialAdListener {
    /**
     * Holds the capture of the container made by saveAndShare, kept static so the last saved
     * composite outlives this instance.
     */
    public static Bitmap compositeBitmap;
    public static Bitmap mainBitmap;
    public static Bitmap overlayBitmap;
    /**
     * Absolute path of the most recent save target, set by saveBitmap before the JPEG is written,
     * so it is set even when the write then fails.
     */
    public static String savedImagePath;
    public static Bitmap tempBitmap;
    public static Bitmap thumbBitmap;
    /**
     * Copied from ImagePickerActivity.imageUris in onCreate; initViews reads index 0 for the
     * background, addInitialImages turns every entry into a layer, and launchImagePicker passes it
     * back to the picker.
     */
    public static ArrayList selectedImageUris = new ArrayList();
    public static Bitmap scaledBitmap;
    public static Bitmap croppedBitmap;
    public static int selectionCounter = 0;
    public static Matrix rotationMatrix;
    public static Random randomGenerator;
    public static int tapCount;
    public static Integer[] rotationAngles = {
        0, 30, 60, 90, 150, 180, 210, 240, 270, 300, 330, 
        360, 150, 180, 200
    };
    /**
     * Container of the magic brush view, assigned in initMagicBrush; the clear button removes the
     * brush view from it.
     */
    static FrameLayout editingLayout;
    public static int magicBrushSize = 80;
    /**
     * Scratch bitmap and canvas for captureView; each call replaces both, so a returned bitmap is
     * the same object as captureBitmap until the next call.
     */
    private static Bitmap captureBitmap;
    private static Canvas captureCanvas;
    InputMethodManager inputMethodManager;
    private ImageView backButton;
    private ImageView saveButton;
    private RelativeLayout containerLayout;
    FrameLayout imagesLayer;
    FrameLayout stickerLayer;
    private LinearLayout addPicButton;
    private LinearLayout bgButton;
    private LinearLayout effectButton;
    private LinearLayout stickerButton;
    private LinearLayout textButton;
    ImageView backgroundView;
    private HorizontalListView stickerListView;
    private StickerIconAdapter stickerAdapter;
    private HorizontalListView effectListView;
    private StickerAdapter thumbAdapter;
    private HorizontalListView backgroundListView;
    private ImageView watermarkView;
    private Bitmap cachedBitmap;
    private Integer fileCount;
    private HorizontalListView magicBrushListView;
    private ArrayList magicBrushIds;
    ImageView previewImage;
    private MagicAdapter magicBrushAdapter;
    int selectedEffect;
    /**
     * The one image layer currently in edit mode, managed by selectStickerImage; null until the
     * first layer is added.
     */
    StickerImageView selectedSticker;
    /**
     * Text shape currently in edit mode, switched by selectShape in the same way.
     */
    ShapeView selectedText;
    private ImageView clearMagicButton;
    private LinearLayout magicBrushButton;
    private LinearLayout selectBackgroundLayout;
    private InterstitialAd interstitialAd;
    EditText textInput;
    private ImageView colorButton;
    private ImageView doneButton;
    Typeface currentTypeface;
    LinearLayout fontListLayout;
    LinearLayout colorListLayout;
    private GridView colorGridView;
    private GridView fontGridView;
    ArrayList backgroundItems;
    ArrayList effectItems;
    ArrayList stickerIds;
    CollageItemView collageItemView;
    /**
     * Set by MagicBrushItemClickListener on each brush pick. CollageItemView draws the four particle
     * bitmaps (the small one as its turned copy) when it draws, so the newest pick is used.
     */
    int randomSeed;
    ArrayList seedHistory = new ArrayList();
    Bitmap capturedBitmap;
    int rotationIndex;
    public Bitmap largeParticle;
    Bitmap smallParticle;
    public Bitmap mediumParticle;
    public Bitmap tinyParticle;
    public Bitmap rotatedSmallParticle;
    /**
     * One hidden flag per bottom panel; each panel button toggles its own flag and sets the other
     * three to hidden, so at most one panel list is visible at a time.
     */
    private Boolean bgPanelHidden = true;
    private Boolean effectPanelHidden = true;
    private Boolean stickerPanelHidden = true;
    /**
     * Becomes true once addImageLayer has run, and saving is refused with a toast while it is
     * false.
     */
    private Boolean imageSelected = false;
    private String logTag = "ImageEditingActivity";
    ArrayList pendingItems = new ArrayList();
    private boolean magicPanelHidden = true;
    /**
     * Names are listed with the exact case of their extensions. The font grid position indexes this
     * array of 20 entries.
     */
    String[] fontFileNames = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.TTF", "font5.ttf", "font6.TTF", "font7.ttf", "font8.ttf", "font9.ttf", "font10.TTF", "font11.ttf", "font12.ttf", "font14.TTF", "font16.TTF", "font17.ttf", "font18.ttf", "font19.ttf", "font20.ttf", "font21.ttf", "font22.ttf"};
    int textAlignIndex = 0;
    ArrayList imageLayers = new ArrayList();
    /**
     * Its clearSelection is called before every panel switch, on background taps and before the
     * save capture.
     */
    EditListener selectionHandler = new EditClearListener(this);

    /**
     * Runs once when the class loads, so the matrix, random generator and tap counter are shared
     * by every instance of the activity.
     */
    static
    {
        rotationMatrix = new Matrix();
        randomGenerator = new Random();
        tapCount = 0;
    }

    /**
     * Builds a fully opaque colour from hue in degrees and saturation and value in the range 0 to
     * 1, for example hue 120 with 1 and 1 for pure green.
     */
    public static int hsvToColor(float hue, float saturation, float value)
    {
        float[] hsv = new float[3];
        hsv[0] = hue;
        hsv[1] = saturation;
        hsv[2] = value;
        return Color.HSVToColor(255, hsv);
    }

    /**
     * Both bounds are inclusive: for 3 and 5 the bound is 3, so nextInt gives 0 to 2 and the
     * result is 3 to 5. If max is below min the bound is zero or negative and Random.nextInt
     * throws.
     */
    public static int randomInRange(int min, int max)
    {
        return new Random().nextInt(max - min + 1) + min;
    }

    /**
     * Crops off the rows and columns at each edge whose pixels all equal marginColor. Each side is
     * scanned inward until the first pixel of another colour is found. For a 100x80 image with
     * black rows 0-9 and 70-79 and black columns 0-4, top is 10, bot is 10, left is 5 and
     * rightMargin is 0, giving a 95x60 crop at (5,10). If every pixel matches, all four stay 0 and
     * the crop keeps the full size.
     */
    private static Bitmap trimColorMargin(Bitmap bitmap, int marginColor)
    {
        long startTime = System.currentTimeMillis();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        int[] dimensions = {bitmap.getWidth(), bitmap.getHeight()};
        int[][] grid = (int[][]) Array.newInstance(Integer.TYPE, dimensions);
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // copy the row-major pixels into grid[x][y]
        int i = 0;
        int j = 0;
        // Pixel k of the flat array lands at column k % width and row k / width, so grid is
        // indexed as grid[x][y].
        for (int k = 0; k < pixels.length; k++) {
            grid[i][j] = pixels[k];
            i++;
            if (i >= bitmap.getWidth()) {
                j++;
                if (j >= bitmap.getHeight()) {
                    break;
                }
                i = 0;
            }
        }

        int top = 0;
        int takenTop = 0;
        // The outer loop walks rows from the top; the flag both ends the outer loop and backs up
        // the inner break, so top is the first row holding a non-margin pixel.
        for (int h = 0; h < grid[0].length && takenTop == 0; h++) {
            for (int w = 0; w < grid.length && takenTop == 0; w++) {
                if (grid[w][h] != marginColor) {
                    Log.e("MTop 2", "Pixel found @" + h);
                    takenTop = 1;
                    top = h;
                    break;
                }
            }
        }

        int takenBottom = 0;
        int bot = 0;
        for (int h = grid[0].length - 1; (h >= 0) && (takenBottom == 0); h--) {
            for (int w = 0; (w < grid.length) && (takenBottom == 0); w++) {
                if (grid[w][h] != marginColor) {
                    Log.e("MBot 2", "Pixel found @" + h);
                    // bot counts margin rows below the last non-margin row, so a hit on the bottom
                    // row h = height - 1 gives 0.
                    bot = bitmap.getHeight() - h - 1;
                    takenBottom = 1;
                    break;
                }
            }
        }

        int takenLeft = 0;
        int left = 0;
        for (int x = 0; (x < grid.length) && (takenLeft == 0); x++) {
            for (int h = 0; (h < grid[0].length) && (takenLeft == 0); h++) {
                if (grid[x][h] != marginColor) {
                    Log.e("MLeft 2", "Pixel found @" + x);
                    takenLeft = 1;
                    left = x;
                    break;
                }
            }
        }

        int takenRight = 0;
        int rightMargin = 0;
        for (int x = grid.length - 1; (x >= 0) && (takenRight == 0); x--) {
            for (int h = 0; (h < grid[0].length) && (takenRight == 0); h++) {
                if (grid[x][h] != marginColor) {
                    Log.e("MRight 2", "Pixel found @" + x);
                    // Like bot, this is a count of margin columns on the right rather than a
                    // coordinate.
                    rightMargin = bitmap.getWidth() - x - 1;
                    takenRight = 1;
                    break;
                }
            }
        }
        // The crop size subtracts both margins from the full size, so top and left serve as the
        // offset while bot and rightMargin only shorten the crop.
        int trimmedHeight = bitmap.getHeight() - bot - top;
        Bitmap trimmed = Bitmap.createBitmap(bitmap, left, top, bitmap.getWidth() - rightMargin - left, trimmedHeight);
        Log.e("Margin   2", "Time needed " + (System.currentTimeMillis() - startTime) + "mSec\nh:" + bitmap.getWidth() + "w:" + bitmap.getHeight() + "\n" + "array x:" + grid.length + "y:" + grid[0].length);
        return trimmed;
    }

    /**
     * Renders a view into a new ARGB bitmap. A view that has not been measured yet is measured and
     * laid out at the origin with its measured size before drawing. A view already on screen is
     * drawn at its current width and height after being laid out again at its own bounds.
     */
    public static Bitmap captureView(View view) {
        if (view.getMeasuredHeight() <= 0) {
            view.measure(-2, -2);
            ImageEditingActivity.captureBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            ImageEditingActivity.captureCanvas = new Canvas(ImageEditingActivity.captureBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(ImageEditingActivity.captureCanvas);
            return ImageEditingActivity.captureBitmap;
        }
        ImageEditingActivity.captureBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        ImageEditingActivity.captureCanvas = new Canvas(ImageEditingActivity.captureBitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(ImageEditingActivity.captureCanvas);
        return ImageEditingActivity.captureBitmap;
    }

    /**
     * Adds one photo as a layer. The URI's string form is decoded as a file path, padded to the
     * screen by fitToScreen and then trimmed of black by trimColorMargin. fitToScreen leaves the
     * padding around the scaled photo black, so the trim removes it, along with any black border
     * the photo itself has. If decoding fails, fitToScreen throws on the null bitmap, and
     * addInitialImages catches that for this image alone.
     */
    private void addImageLayer(Uri uri)
    {
        imageSelected = true;
        StickerImageView stickerView = new StickerImageView(this);
        stickerView.setOnTouchListener(new StickerTouchListener(this, stickerView));
        cachedBitmap = BitmapFactory.decodeFile(uri + "");
        cachedBitmap = fitToScreen(cachedBitmap);
        cachedBitmap = trimColorMargin(cachedBitmap, Color.BLACK);

        stickerView.setBitmap(cachedBitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        stickerView.setLayoutParams(new FrameLayout.LayoutParams(150, 150, Gravity.CENTER));
        imagesLayer.addView(stickerView, layoutParams);

        // imageLayers keeps every added layer in order; the new layer is then selected, which
        // takes edit mode away from the layer selected before.
        imageLayers.add(stickerView);
        selectStickerImage(stickerView);
        stickerView.setOperationListener(new ImageStickerListener(this, stickerView));
    }

    /**
     * Keeps at most one image layer in edit mode by turning the old selection off before marking
     * the new one.
     */
    void selectStickerImage(StickerImageView stickerView)
    {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerView;
        selectedSticker.setInEdit(true);
    }

    /**
     * Same single-selection rule as selectStickerImage, applied to text shapes through
     * selectedText.
     */
    void selectShape(ShapeView shape)
    {
        if (selectedText != null) {
            selectedText.setInEdit(false);
        }
        selectedText = shape;
        selectedText.setInEdit(true);
    }

    /**
     * The config is handed over through a static setter before the picker starts. The current URI
     * list goes in the extra image_uris when it is not null. The result comes back with request
     * code 13, while onActivityResult only acts on request code 3.
     */
    private void launchImagePicker(PickerConfig pickerConfig)
    {
        ImagePickerActivity.setConfig(pickerConfig);
        Intent intent = new Intent(this, ImagePickerActivity.class);
        if (selectedImageUris != null) {
            intent.putParcelableArrayListExtra("image_uris", selectedImageUris);
        }
        startActivityForResult(intent, 13);
    }

    /**
     * Draws the view at its current size; the view must already be laid out with a non-zero width
     * and height, or createBitmap throws.
     */
    Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The file counter is stored in preferences and incremented before use, so the first save is
     * Photo_Mixer_1.jpeg and names do not repeat across runs. Errors are printed and not rethrown;
     * the result tells whether the file was written.
     */
    private boolean saveBitmap(Bitmap bitmap)
    {
        Log.v("TAG", "saveImageInCache is called");
        // The folder sits under the external storage root with the name from AppConfig.folderName;
        // mkdirs returns false when the folder already exists, and that result is not checked.
        File storageDir = Environment.getExternalStorageDirectory();
        File dir = new File(storageDir.getAbsolutePath() + "/" + AppConfig.folderName);
        dir.mkdirs();
        fileCount = PrefsHelper.getInt(this, "fileCount", 0);

        // The counter is written back before the name is built and read back again, so an
        // interrupted save still uses up its number.
        fileCount++;
        PrefsHelper.putInt(this, "fileCount", fileCount);
        fileCount = PrefsHelper.getInt(this, "fileCount", 0);
        String fname = "Photo_Mixer_" + fileCount + ".jpeg";
        File file = new File(dir, fname);
        file.renameTo(file);
        String savedImageUri = "file://" + storageDir.getAbsolutePath() + "/" + AppConfig.folderName + "/" + fname;
        savedImagePath = storageDir.getAbsolutePath() + "/" + AppConfig.folderName + "/" + fname;
        Log.d("cache uri=", savedImageUri);

        try (OutputStream out = new FileOutputStream(file))
        {
            // Quality 100 is the highest JPEG setting; a false from compress gives false without
            // flushing or scanning, and the try-with-resources closes the stream on every path.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) return false;
            out.flush();
            // Asks the media scanner to index the new file so that gallery apps list it.
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds 125 opaque swatches in groups: 19 full-colour hues every 20 degrees, then 57 pastel
     * tints at saturation 0.25, 0.5 and 0.75, then 38 shades at value 0.5 and 0.75, then 11 greys.
     * Hue 0 and hue 360 give the same red, so each colour group starts and ends with red.
     */
    public static ArrayList buildColorPalette()
    {
        ArrayList colors = new ArrayList();
        for (int j = 0; j <= 360; j += 20) {
            colors.add(hsvToColor(j, 1.0F, 1.0F));
        }
        for (int j = 0; j <= 360; j += 20) {
            colors.add(hsvToColor(j, 0.25F, 1.0F));
            colors.add(hsvToColor(j, 0.5F, 1.0F));
            colors.add(hsvToColor(j, 0.75F, 1.0F));
        }
        for (int k = 0; k <= 360; k += 20) {
            colors.add(hsvToColor(k, 1.0F, 0.5F));
            colors.add(hsvToColor(k, 1.0F, 0.75F));
        }
        // grey scale from black to white
        for (int g = 0; g <= 10; g++) {
            colors.add(hsvToColor(0.0F, 0.0F, g / 10.0F));
        }
        return colors;
    }

    /**
     * The order matters: the layer containers must be found before addInitialImages runs at the
     * end, and selectedImageUris must be non-empty because the background is read from index 0.
     */
    private void initViews()
    {
        collageItemView = new CollageItemView(this);
        containerLayout = ((RelativeLayout)findViewById(R.id.fl_Container));
        imagesLayer = ((FrameLayout)findViewById(R.id.fl_Images));
        stickerLayer = ((FrameLayout)findViewById(R.id.fl_Sticker));

        backgroundView = ((ImageView)findViewById(R.id.iv_Background));

        Bitmap mBitmap = BitmapFactory.decodeFile(selectedImageUris.get(0) + "");
        // The first chosen photo, blurred with radius 25, becomes the default background; a pick
        // with request code 3 can replace it later.
        backgroundView.setImageBitmap(BlurBuilder.blur(this, mBitmap, 25.0F));

        backgroundView.setOnClickListener(this);

        watermarkView = ((ImageView)findViewById(R.id.ivWaterMark));

        backButton = ((ImageView)findViewById(R.id.iv_Back_Editing));
        backButton.setOnClickListener(this);
        saveButton = ((ImageView)findViewById(R.id.iv_Save));
        saveButton.setOnClickListener(this);

        selectBackgroundLayout = ((LinearLayout)findViewById(R.id.ll_Select_Background));

        addPicButton = ((LinearLayout)findViewById(R.id.ll_Add_Pic));
        addPicButton.setOnClickListener(this);

        magicBrushButton = ((LinearLayout)findViewById(R.id.ll_Magic_Brush));
        magicBrushButton.setOnClickListener(this);

        bgButton = ((LinearLayout)findViewById(R.id.ll_Bg));
        bgButton.setOnClickListener(this);

        effectButton = ((LinearLayout)findViewById(R.id.ll_Effect));
        effectButton.setOnClickListener(this);

        stickerButton = ((LinearLayout)findViewById(R.id.ll_Sticker));
        stickerButton.setOnClickListener(this);

        textButton = ((LinearLayout)findViewById(R.id.ll_Text));
        textButton.setOnClickListener(this);

        stickerListView = ((HorizontalListView)findViewById(R.id.hlv_Sticker));
        initStickerList();

        effectListView = ((HorizontalListView)findViewById(R.id.hlv_Effect));
        initEffectList();

        backgroundListView = ((HorizontalListView)findViewById(R.id.hlv_Background));
        // The background list starts invisible, whereas the other lists keep the visibility they
        // have in the layout until a panel button changes them.
        backgroundListView.setVisibility(View.INVISIBLE);
        initBackgroundList();

        magicBrushListView = ((HorizontalListView)findViewById(R.id.grid_magic));
        clearMagicButton = ((ImageView)findViewById(R.id.clear_magic));
        clearMagicButton.setOnClickListener(this);
        clearMagicButton.setVisibility(View.GONE);
        initMagicBrush();

        addInitialImages();
    }

    /**
     * Wires the brush icon list; a tap goes to MagicBrushItemClickListener, which sets randomSeed
     * for the brush view.
     */
    private void initMagicBrush()
    {
        editingLayout = ((FrameLayout)findViewById(R.id.fl_Magic_Brush_Container));
        previewImage = ((ImageView)findViewById(R.id.magic_image));
        loadMagicBrushIcons();
        magicBrushAdapter = new MagicAdapter(this, magicBrushIds);
        magicBrushListView.setAdapter(magicBrushAdapter);
        magicBrushListView.setOnItemClickListener(new MagicBrushItemClickListener(this));
    }

    /**
     * The eight brush icons, in the order of the list positions passed to the click listener.
     */
    private void loadMagicBrushIcons()
    {
        magicBrushIds = new ArrayList();
        magicBrushIds.add(R.drawable.z_heartt);
        magicBrushIds.add(R.drawable.z_round);
        magicBrushIds.add(R.drawable.z_star);
        magicBrushIds.add(R.drawable.z_ss);
        magicBrushIds.add(R.drawable.z_freeze);
        magicBrushIds.add(R.drawable.z_mapple);
        magicBrushIds.add(R.drawable.z_butterfly);
        magicBrushIds.add(R.drawable.z_cake);
    }

    /**
     * Each URI is added on its own inside try/catch, so one unreadable file is logged and the
     * remaining images are still added.
     */
    private void addInitialImages() {
        for (int i = 0; i < selectedImageUris.size(); i++)
        {
            try {
                addImageLayer((Uri) selectedImageUris.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * thumbAdapter is shared with initEffectList; initViews runs this one later, so the field ends
     * up holding the background adapter.
     */
    private void initBackgroundList()
    {
        loadBackgroundThumbs();
        thumbAdapter = new StickerAdapter(this, backgroundItems);
        backgroundListView.setAdapter(thumbAdapter);
        backgroundListView.setOnItemClickListener(new StickerItemClickListener(this));
    }

    /**
     * Each StickerItem pairs a thumbnail with its full drawable; entries 0 and 1 use the same
     * drawable for both, and entries 2 to 16 map thumb_bg_n to bg_n.
     */
    private void loadBackgroundThumbs()
    {
        backgroundItems = new ArrayList();
        backgroundItems.add(new StickerItem(R.drawable.add_image, R.drawable.add_image));
        backgroundItems.add(new StickerItem(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_1, R.drawable.bg_1));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_2, R.drawable.bg_2));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_3, R.drawable.bg_3));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_4, R.drawable.bg_4));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_5, R.drawable.bg_5));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_6, R.drawable.bg_6));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_7, R.drawable.bg_7));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_8, R.drawable.bg_8));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_9, R.drawable.bg_9));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_10, R.drawable.bg_10));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_11, R.drawable.bg_11));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_12, R.drawable.bg_12));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_13, R.drawable.bg_13));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_14, R.drawable.bg_14));
        backgroundItems.add(new StickerItem(R.drawable.thumb_bg_15, R.drawable.bg_15));
    }

    private void initStickerList()
    {
        loadStickerIcons();
        stickerAdapter = new StickerIconAdapter(this, stickerIds);
        stickerListView.setAdapter(stickerAdapter);
        stickerListView.setOnItemClickListener(new ShapeItemClickListener(this));
    }

    /**
     * Fifteen sticker drawables, in the order of the list positions seen by
     * ShapeItemClickListener.
     */
    private void loadStickerIcons()
    {
        stickerIds = new ArrayList();
        stickerIds.add(R.drawable.s1);
        stickerIds.add(R.drawable.s2);
        stickerIds.add(R.drawable.s3);
        stickerIds.add(R.drawable.s4);
        stickerIds.add(R.drawable.s5);
        stickerIds.add(R.drawable.s6);
        stickerIds.add(R.drawable.s7);
        stickerIds.add(R.drawable.s8);
        stickerIds.add(R.drawable.s9);
        stickerIds.add(R.drawable.s10);
        stickerIds.add(R.drawable.s11);
        stickerIds.add(R.drawable.s12);
        stickerIds.add(R.drawable.s13);
        stickerIds.add(R.drawable.s14);
        stickerIds.add(R.drawable.s15);
    }

    private void initEffectList()
    {
        loadEffectThumbs();
        thumbAdapter = new StickerAdapter(this, effectItems);
        effectListView.setAdapter(thumbAdapter);
        effectListView.setOnItemClickListener(new OverlayItemClickListener(this));
    }

    /**
     * Same layout as the background list: two entries with one drawable each, then
     * thumbnail-to-overlay pairs. Note that et2 and et1 come in swapped order.
     */
    private void loadEffectThumbs() {
        effectItems = new ArrayList();
        effectItems.add(new StickerItem(R.drawable.add_image, R.drawable.add_image));
        effectItems.add(new StickerItem(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        effectItems.add(new StickerItem(R.drawable.et2, R.drawable.e2));
        effectItems.add(new StickerItem(R.drawable.et1, R.drawable.e1));
        effectItems.add(new StickerItem(R.drawable.et3, R.drawable.e3));
        effectItems.add(new StickerItem(R.drawable.et4, R.drawable.e4));
        effectItems.add(new StickerItem(R.drawable.et5, R.drawable.e5));
        effectItems.add(new StickerItem(R.drawable.et6, R.drawable.e6));
        effectItems.add(new StickerItem(R.drawable.et7, R.drawable.e7));
        effectItems.add(new StickerItem(R.drawable.et8, R.drawable.e8));
        effectItems.add(new StickerItem(R.drawable.et9, R.drawable.e9));
        effectItems.add(new StickerItem(R.drawable.et10, R.drawable.e10));
        effectItems.add(new StickerItem(R.drawable.et11, R.drawable.e11));
        effectItems.add(new StickerItem(R.drawable.et12, R.drawable.e12));
        effectItems.add(new StickerItem(R.drawable.et13, R.drawable.e13));
        effectItems.add(new StickerItem(R.drawable.et14, R.drawable.e14));
        effectItems.add(new StickerItem(R.drawable.et15, R.drawable.e15));
    }

    /**
     * Captures the whole container, including background, layers and watermark, and goes on to
     * ShareActivity only when the file was written; otherwise a toast is shown and the editor
     * stays open.
     */
    private void saveAndShare()
    {
        compositeBitmap = getBitmapFromView(containerLayout);
        if (!saveBitmap(compositeBitmap)) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
        startActivity(intent);
    }

    /**
     * Request code 3 is the one onActivityResult handles by blurring the picked image into the
     * background.
     */
    final void pickImage()
    {
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 3);
    }

    /**
     * This activity is the ad listener, so onAdLoaded shows the ad as soon as it arrives.
     */
    private void loadInterstitialAd()
    {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    /**
     * Scales the bitmap to a rounded aspect ratio and centres it on a black screen-sized canvas.
     * Each side is rounded up to a multiple of 100 and reduced by the gcd: a 1000x750 photo
     * becomes 1000x800, the gcd is 200 and the ratio is 5:4. The scaling factor then grows in
     * steps of 0.2 while both 5*f and 4*f stay within the display width and height, and the loop
     * stops at the first step where either side goes past.
     */
    Bitmap fitToScreen(Bitmap bitmap)
    {
        float scalingFactor = 0.0F;
        int H = (int)(100.0D * Math.ceil(bitmap.getHeight() / 100.0D));
        int W = (int)(100.0D * Math.ceil(bitmap.getWidth() / 100.0D));
        int GCD = BigInteger.valueOf(H).gcd(BigInteger.valueOf(W)).intValue();
        int Height = H / GCD;
        int Width = W / GCD;

        int deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
        int deviceHeight = getWindowManager().getDefaultDisplay().getHeight();

        int offsetLeft = 0;
        int offsetTop = 0;
        int maxW = deviceWidth + offsetLeft;
        int maxH = deviceHeight + offsetTop;

        // grow the reduced aspect ratio until it no longer fits the screen
        while ((Width * scalingFactor <= maxW) && (Height * scalingFactor <= maxH)) {
            scalingFactor += 0.2F;
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)(scalingFactor * Width), (int)(Height * scalingFactor), true);
        // These offsets centre the scaled image and are negative when the scaled image is larger
        // than the canvas along that axis.
        int centerX = (maxW - scaledBitmap.getWidth()) / 2;
        int centerY = (maxH - scaledBitmap.getHeight()) / 2;
        // An RGB_565 canvas has no alpha, so the area the image does not cover stays black, which
        // is the colour trimColorMargin later removes.
        Bitmap result = Bitmap.createBitmap(maxW, maxH, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(scaledBitmap, centerX, centerY, null);
        return result;
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // Shows the ad only when the instance still exists and reports loaded; other ad callbacks
        // are ignored.
        if ((interstitialAd != null) && (interstitialAd.isAdLoaded())) {
            interstitialAd.show();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
    }

    /**
     * Returns the smallest crop that holds every pixel with alpha above 0, or null when all pixels
     * are transparent, because the max bounds then stay at -1 and fall below the min bounds. For a
     * 10x10 bitmap whose only visible pixels are at (2,3) and (6,8), the crop is 5x6 at (2,3). The
     * pixels are read one getPixel call at a time.
     */
    Bitmap cropTransparent(Bitmap bitmap) {
        int pixelX;
        int pixelY;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int minWidth = width;
        int minHeight = height;

        int maxWidth = -1;
        int maxHeight = -1;

        for (pixelY = 0; pixelY < height; pixelY++) {
            for (pixelX = 0; pixelX < width; pixelX++) {
                int alpha = Color.alpha(bitmap.getPixel(pixelX, pixelY));

                if (alpha > 0) {
                    if (pixelX < minWidth) {
                        minWidth = pixelX;
                    }
                    if (pixelX > maxWidth)
                        maxWidth = pixelX;
                    if (pixelY < minHeight)
                        minHeight = pixelY;
                    if (pixelY > maxHeight)
                        maxHeight = pixelY;
                }
            }
        }
        if ((maxWidth < minWidth) || (maxHeight < minHeight))
            return null;
        return Bitmap.createBitmap(bitmap, minWidth, minHeight, maxWidth - minWidth + 1, maxHeight - minHeight + 1);
    }

    @Override
    public void onAdClicked(Ad ad)
    {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad)
    {
    }

    @Override
    public void onInterstitialDismissed(Ad ad)
    {
    }

    private ImageView keyboardButton;
    private ImageView fontStyleButton;
    ImageView gravityButton;
    int textColor;

    /**
     * Builds the full-screen text dialog. The font, colour and alignment listeners share the
     * off-screen scratchText, and AddTextListener reads the entered text view and closes the
     * dialog.
     */
    protected void showTextDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // -1 as an ARGB int is opaque white, the default text colour; the typeface also resets on
        // each opening.
        textColor = -1;
        currentTypeface = Typeface.DEFAULT;
        inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
        // Forces the soft keyboard up so the text field can take input at once.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        final TextView scratchText = new TextView(this);
        textInput = ((EditText) dialog.findViewById(R.id.edittext));
        textInput.requestFocus();
        fontListLayout = ((LinearLayout) dialog.findViewById(R.id.lyfontlist));
        fontListLayout.setVisibility(View.GONE);

        fontGridView = ((GridView) dialog.findViewById(R.id.gvfontlist));
        FontListAdapter fontListAdapter = new FontListAdapter(this, fontFileNames);
        fontGridView.setAdapter(fontListAdapter);

        fontGridView.setOnItemClickListener(new FontItemClickListener(this, scratchText));

        colorListLayout = ((LinearLayout) dialog.findViewById(R.id.lycolorlist));
        colorListLayout.setVisibility(View.GONE);

        colorGridView = ((GridView) dialog.findViewById(R.id.gvcolorlist));
        ArrayList colors = buildColorPalette();
        ColorListAdapter colorListAdapter = new ColorListAdapter(this, getApplicationContext(), android.R.layout.simple_list_item_1, colors, colors);
        colorGridView.setAdapter(colorListAdapter);
        colorGridView.setOnItemClickListener(new ColorItemClickListener(this, scratchText));

        keyboardButton = ((ImageView) dialog.findViewById(R.id.iv_keyboard));
        keyboardButton.setOnClickListener(new OpenSearchListener(this));
        fontStyleButton = ((ImageView) dialog.findViewById(R.id.iv_fontstyle));
        fontStyleButton.setOnClickListener(new CloseSearchListener(this));
        colorButton = ((ImageView) dialog.findViewById(R.id.iv_color));
        colorButton.setOnClickListener(new ShowTextEditListener(this));
        gravityButton = ((ImageView) dialog.findViewById(R.id.iv_gravity));
        gravityButton.setOnClickListener(new TextAlignListener(this, scratchText));

        doneButton = ((ImageView) dialog.findViewById(R.id.iv_done));
        final TextView enteredTextView = (TextView) dialog.findViewById(R.id.txtEnteredText);
        doneButton.setOnClickListener(new AddTextListener(this, enteredTextView, dialog));

        // The width and height are set after show so the dialog window fills the screen; copyFrom
        // keeps the window's other attributes.
        dialog.show();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handled only when the result code is RESULT_OK. data must not be null for
        // request 3.
        if (resultCode == RESULT_OK) {
            // Only request code 3 does work: the picked image replaces the background resource and
            // is shown blurred with radius 25. A failed load is logged and the current background
            // stays.
            switch (requestCode) {
                case 3:
                    Uri selectedImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
                        backgroundView.setBackgroundResource(0);

                        this.backgroundView.setImageBitmap(BlurBuilder.blur(this, bitmap, 25.0F));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Finishes the activity at once, without asking, so any unsaved composition is dropped.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Back_Editing:
                onBackPressed();
                break;
            case R.id.iv_Save:
                // The ad is requested before the capture, so it may appear while or after the
                // share screen opens.
                loadInterstitialAd();
                collageItemView.setIs_touch("false");
                clearMagicButton.setVisibility(View.GONE);
                selectBackgroundLayout.setVisibility(View.GONE);
                // The watermark is made visible before saveAndShare captures the container, so it
                // is part of the saved image.
                watermarkView.setVisibility(View.VISIBLE);
                selectionHandler.clearSelection();
                if (imageSelected) {
                    saveAndShare();
                    break;
                }
                Toast.makeText(this, "Image is not selected", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_Background:
                selectionHandler.clearSelection();
                break;
            // Discards the brush drawing. The view is removed, the static brush counter is reset,
            // the preview is cleared and a fresh CollageItemView replaces the old one, so the next
            // brush starts empty.
            case R.id.clear_magic:
                collageItemView.setIs_touch("false");
                editingLayout.removeView(collageItemView);
                CollageItemView.brushCount = 0;
                previewImage.setImageBitmap(null);
                editingLayout.invalidate();
                editingLayout.removeView(collageItemView);
                System.gc();
                collageItemView = new CollageItemView(this);
                break;
            case R.id.ll_Add_Pic:
                collageItemView.setIs_touch("false");
                launchImagePicker(new PickerConfig());
                break;
            // Toggles the brush panel and its clear button. Brush touch is turned on only while
            // the panel is open, and the other three panels are forced closed.
            case R.id.ll_Magic_Brush:
                selectionHandler.clearSelection();
                if (magicPanelHidden) {
                    collageItemView.setIs_touch("true");
                    magicBrushListView.setVisibility(View.VISIBLE);
                    clearMagicButton.setVisibility(View.VISIBLE);
                    magicPanelHidden = false;
                } else {
                    collageItemView.setIs_touch("false");
                    magicBrushListView.setVisibility(View.GONE);
                    clearMagicButton.setVisibility(View.GONE);
                    magicPanelHidden = true;
                }
                backgroundListView.setVisibility(View.GONE);
                bgPanelHidden = true;
                effectListView.setVisibility(View.GONE);
                effectPanelHidden = true;
                stickerListView.setVisibility(View.GONE);
                stickerPanelHidden = true;
                break;
            // Effect, background and sticker buttons follow one pattern: turn off brush touch,
            // clear the selection, toggle their own list and close every other list.
            case R.id.ll_Effect:
                collageItemView.setIs_touch("false");
                selectionHandler.clearSelection();
                if (effectPanelHidden) {
                    effectListView.setVisibility(View.VISIBLE);
                    effectPanelHidden = false;
                } else {
                    effectListView.setVisibility(View.GONE);
                    effectPanelHidden = true;
                }
                backgroundListView.setVisibility(View.GONE);
                bgPanelHidden = true;
                stickerListView.setVisibility(View.GONE);
                stickerPanelHidden = true;
                magicBrushListView.setVisibility(View.GONE);
                clearMagicButton.setVisibility(View.GONE);
                magicPanelHidden = true;
                break;
            case R.id.ll_Bg:
                collageItemView.setIs_touch("false");
                selectionHandler.clearSelection();
                if (bgPanelHidden) {
                    backgroundListView.setVisibility(View.VISIBLE);
                    bgPanelHidden = false;
                } else {
                    backgroundListView.setVisibility(View.GONE);
                    bgPanelHidden = true;
                }
                effectListView.setVisibility(View.GONE);
                effectPanelHidden = true;
                stickerListView.setVisibility(View.GONE);
                stickerPanelHidden = true;
                magicBrushListView.setVisibility(View.GONE);
                clearMagicButton.setVisibility(View.GONE);
                magicPanelHidden = true;
                break;
            case R.id.ll_Sticker:
                collageItemView.setIs_touch("false");
                selectionHandler.clearSelection();
                if (stickerPanelHidden) {
                    stickerListView.setVisibility(View.VISIBLE);
                    stickerPanelHidden = false;
                } else {
                    stickerListView.setVisibility(View.GONE);
                    stickerPanelHidden = true;
                }
                backgroundListView.setVisibility(View.GONE);
                bgPanelHidden = true;
                effectListView.setVisibility(View.GONE);
                effectPanelHidden = true;
                magicBrushListView.setVisibility(View.GONE);
                clearMagicButton.setVisibility(View.GONE);
                magicPanelHidden = true;
                break;
            // Text closes all panels instead of toggling one, then opens the text dialog.
            case R.id.ll_Text:
                collageItemView.setIs_touch("false");
                selectionHandler.clearSelection();
                backgroundListView.setVisibility(View.GONE);
                bgPanelHidden = true;
                effectListView.setVisibility(View.GONE);
                effectPanelHidden = true;
                stickerListView.setVisibility(View.GONE);
                stickerPanelHidden = true;
                magicBrushListView.setVisibility(View.GONE);
                clearMagicButton.setVisibility(View.GONE);
                magicPanelHidden = true;
                showTextDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        getSupportActionBar().hide();
        // The picker's static list is copied here because initViews reads it at once and throws
        // when the list is empty.
        ImageEditingActivity.selectedImageUris = ImagePickerActivity.imageUris;
        initViews();
    }
}
