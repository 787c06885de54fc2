package galaxy.photomixercollage.Views;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a picture in plain Java: it is scaled down first, then each row and each column is box
 * blurred, so the blur is wide and cheap. The context is not needed for this.
 */
public class BlurBuilder {
    private static final float BITMAP_SCALE = 0.4F;

    /**
     * Returns a new, smaller bitmap; the ImageView that shows it scales it back up.
     */
    public static Bitmap blur(Context context, Bitmap image, float radius) {
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
        Bitmap output = Bitmap.createScaledBitmap(image, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        output.getPixels(pixels, 0, width, 0, 0, width, height);
        int r = Math.round(radius);
        // rows first, then columns
        boxBlur(pixels, width, height, r, 1, width);
        boxBlur(pixels, height, width, r, width, 1);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Averages each pixel over the 2 * radius + 1 pixels around it on its line, the edge pixel
     * standing in for those beyond the edge. A line has len pixels step apart; lines start next
     * apart.
     */
    private static void boxBlur(int[] pixels, int len, int lines, int radius, int step, int next) {
        int[] line = new int[len];
        int size = 2 * radius + 1;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = pixels[l * next + i * step];
            }
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = line[Math.min(Math.max(k, 0), len - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                pixels[l * next + i * step] = (a / size) << 24 | (r / size) << 16 | (g / size) << 8 | (b / size);
                // slide the window one pixel on
                int out = line[Math.max(i - radius, 0)];
                int in = line[Math.min(i + radius + 1, len - 1)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }
}
