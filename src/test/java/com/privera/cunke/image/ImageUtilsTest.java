/*
 * Exercises ImageUtils on bitmaps built in the test. The helpers make solid-red images of a given
 * size, JPEG bytes at a chosen quality, and PNG files in the activity's cache dir exposed as file
 * Uris. The first test checks where each helper writes and that the file decodes to the same
 * pixels. The second checks the downscale rule through pairs of sizes, and the third recomputes
 * the expected compression loop and compares decoded pixels. NATIVE graphics mode supplies the
 * real encoding and decoding that these checks rely on.
 */
package com.privera.cunke.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Image.ImageUtils on images made here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own activity, which
     * supplies the Context and cache dir the helpers write to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static Bitmap image(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A single colour keeps the JPEG small, so the red image is expected to stay at quality
        // 100 in the compression test.
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private Uri png(Bitmap bitmap) throws Exception {
        // createTempFile gives each call a distinct name, so the images made in the scaling loop
        // do not overwrite each other.
        File file = File.createTempFile("img", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void helpersWriteAndReadImages() throws Exception {
        Bitmap red = image(40, 30);
        File file = ImageUtils.changebitmap(activity, red);
        assertEquals(activity.getCacheDir(), file.getParentFile());
        // sameAs compares size, config and pixels, so the written file must decode to exactly the
        // source image.
        assertTrue(BitmapFactory.decodeFile(file.getPath()).sameAs(red));

        assertTrue(BitmapFactory.decodeFile(ImageUtils.getFileByBit(activity, red).getPath()).sameAs(red));

        File saved = ImageUtils.savebitmap(activity, red);
        // savebitmap writes to the root of external storage, not to the cache dir.
        assertEquals(Environment.getExternalStorageDirectory(), saved.getParentFile());
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(red));

        Uri uri = ImageUtils.changeUri(activity, red);
        // changeUri returns a content Uri, not a file Uri, so only its scheme is checked.
        assertEquals("content", uri.getScheme());

        // Decoding the Base64 output with the default flags must give back every byte of the file.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Base64.decode(ImageUtils.encodeBase64File(file), Base64.DEFAULT));
    }

    /** The longer side past 480 (wide) or 800 (tall) sets the sample size; square and small images stay whole. */
    @Test
    public void getBitmapFormUriScalesByTheLongerSide() throws Exception {
        // Each row is source width, source height, expected width, expected height. 960x400 is
        // wide and 960/480 gives 2, so it halves to 480x200. 400x1600 is tall and 1600/800 gives
        // 2, so it halves to 200x800. 700x600 has a ratio under 2 and stays whole. The square
        // image and 300x200 also stay whole.
        int[][] cases = {{960, 400, 480, 200}, {400, 1600, 200, 800}, {700, 600, 700, 600}, {1000, 1000, 1000, 1000}, {300, 200, 300, 200}};
        for (int[] c : cases) {
            Bitmap scaled = ImageUtils.getBitmapFormUri(activity, png(image(c[0], c[1])));
            assertEquals(c[0] + "x" + c[1], c[2] + "x" + c[3], scaled.getWidth() + "x" + scaled.getHeight());
        }
        File junk = File.createTempFile("junk", ".png", activity.getCacheDir());
        Files.write(junk.toPath(), new byte[]{1, 2, 3});
        // Three bytes that are not an image make decoding fail, and the method returns null
        // instead of throwing.
        assertNull(ImageUtils.getBitmapFormUri(activity, Uri.fromFile(junk)));
    }

    /** The result is the JPEG of the highest quality in steps of 10 whose size is at most 100 KB. */
    @Test
    public void compressImageKeepsTheJpegWithin100Kb() {
        // Random noise from a fixed seed compresses poorly, so its JPEG at quality 100 goes over
        // 100 KB and forces the loop down in the same way on every run.
        Bitmap noise = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                // The 0xFF000000 mask keeps each pixel opaque while the random value fills the 24
                // colour bits.
                noise.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
            }
        }
        for (Bitmap bitmap : new Bitmap[]{image(400, 400), noise}) {
            int quality = 100;
            // Lowers quality by 10 while the size in whole kilobytes is above 100. Because of
            // integer division, up to 102399 bytes still counts as 100.
            while (jpeg(bitmap, quality).length / 1024 > 100) {
                quality -= 10;
            }
            byte[] expected = jpeg(bitmap, quality);
            assertTrue(bitmap == noise ? quality < 100 : quality == 100);
            // Both JPEGs are decoded and compared as pixels, so compressImage must land on the
            // same quality the loop found.
            assertTrue(BitmapFactory.decodeByteArray(expected, 0, expected.length).sameAs(ImageUtils.compressImage(bitmap)));
        }
    }
}
