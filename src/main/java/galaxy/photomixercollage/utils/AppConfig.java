package galaxy.photomixercollage.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;

/**
 * App-wide values. The two links are filled from the server's app list reply.
 */
public class AppConfig {
    public static String appName = "Photo Mixer Collage";
    public static String createdBy = "Photo Mixer Collage";
    /**
     * The folder under external storage that saved pictures go to.
     */
    public static String folderName = "PhotoMixerCollage";
    /**
     * Where the app list's icon names are found: a setting ("app.icon.url"), so that runs and tests
     * point it at this machine.
     */
    public static String iconUrl = System.getProperty("app.icon.url", "http://media.example/diversity2/images/");
    public static String moreAppsUrl;
    public static String privacyLink;
    /**
     * The last text rendered for a text sticker.
     */
    public static Bitmap textBitmap;
    public static ArrayList<String> savedImages = new ArrayList<>();

    /**
     * Adds the paths of the picture files directly inside folder; a missing folder adds nothing.
     */
    public static void scanFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png"))) {
                savedImages.add(file.getAbsolutePath());
            }
        }
    }
}
