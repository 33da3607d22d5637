/*
 * Starts the test server on the sample data and launches whatever activity the package's launcher
 * intent resolves to. It then prints the view tree and saves a PNG of the window. NATIVE graphics
 * mode makes draw() produce real pixels for the screenshot. The server is stopped in finally, so a
 * failed launch or a failed write still stops it.
 */
package com.privera.cunke;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import stubserver.AppServer;

/**
 * The README's start command (mvn test -Dtest=StartApp): runs the server stand-in on the sample data,
 * launches the launcher activity, prints the screen's views and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // startServer also sets the cunke.base_url property, so the server runs first and the
        // property is in place before the activity is built.
        AppServer server = TestSupport.startServer();
        try {
            Activity activity = LauncherTest.launch();
            View root = activity.getWindow().getDecorView();
            System.out.println("Server stand-in: " + server.baseUrl());
            System.out.println("Screen: " + activity.getClass().getName());
            print(root, "  ");
            // The bitmap takes the decor view's size after setup(); a zero width or height would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Prints one line per view, depth first, and indents each level by two more spaces. A line
     * holds the class name, the resource entry name when the view has an id, the text of a
     * TextView and the last URL a WebView loaded.
     */
    private static void print(View view, String indent) {
        // Ids of 0 and View.NO_ID (-1) name no resource, and getResourceEntryName would throw for
        // them, so they are skipped.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String url = view instanceof android.webkit.WebView
                ? " url=" + ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(view)).getLastLoadedUrl() : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text + url);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
