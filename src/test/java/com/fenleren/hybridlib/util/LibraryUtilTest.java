/*
 * Exercises three helpers against the local ApiServer used as proxy: DialogHelper.alert with three
 * listeners and with a linked image, ImageLoader.download with its static mImageCache, and
 * FileUtils' fetch, unzip and delete. mImageCache is static, so startServer clears it before each
 * test; otherwise bitmaps from an earlier test would be served without any server call. The alert
 * test keeps one clicks list across all its dialogs, so each check on it also shows that later
 * dialogs fired no listener.
 */
package com.fenleren.hybridlib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenleren.hybridlib.StringIds;
import com.fenleren.hybridlib.ViewIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kr.co.solretia.MainActivity;
import kr.co.solretia.TestSupport;
import kr.co.solretia.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** DialogHelper's alerts, ImageLoader's downloads and cache, FileUtils. */
@RunWith(RobolectricTestRunner.class)
public class LibraryUtilTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start().useAsProxy();
        ImageLoader.mImageCache.clear();
    }

    @After
    public void stopServer() {
        server.shutdown();
    }

    @Test
    public void alertFormsShowTheirButtonsCallTheirListenersAndOpenTheLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        // Passing three listeners gives positive, neutral and negative buttons; the title falls
        // back to the info_noti string and the neutral button reads stop.
        DialogHelper.alert(main, StringIds.msg_data_inqy, (d, w) -> clicks.add("pos"), (d, w) -> clicks.add("neu"),
                (d, w) -> clicks.add("neg"));
        Dialog three = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(StringIds.msg_data_inqy), text(three, ViewIds.tvMsg));
        assertEquals(main.getString(StringIds.info_noti), text(three, ViewIds.tvTitle));
        assertEquals(main.getString(StringIds.stop), text(three, ViewIds.btnNeutral));
        // Clicking neutral runs only its own listener and closes the dialog.
        three.findViewById(ViewIds.btnNeutral).performClick();
        assertFalse(three.isShowing());
        assertEquals(List.of("neu"), clicks);

        DialogHelper.alert(main, "Event", "Open the event?", "http://shop.example/event", "http://images.example/e.png",
                (d, w) -> clicks.add("ok"));
        Dialog linked = ShadowDialog.getLatestDialog();
        assertEquals("Event", text(linked, ViewIds.tvTitle));
        ImageView image = linked.findViewById(ViewIds.ivImg);
        // The image arrives in the background; once it is a BitmapDrawable, the server log shows
        // which path was requested.
        TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals("/e.png", server.lastCall("image").path);
        // Tapping the image area closes the dialog.
        linked.findViewById(ViewIds.areaImg).performClick();
        assertFalse(linked.isShowing());
        // the same image again comes from the cache before the dialog is laid out, and still shows
        DialogHelper.alert(main, "Event", "Open the event?", "http://shop.example/event", "http://images.example/e.png",
                (d, w) -> clicks.add("ok"));
        // The bitmap is already in mImageCache, so it is set before the dialog is laid out; idling
        // the main looper does the layout, and a height above 0 shows the view still sized itself
        // to the cached image.
        ImageView cached = ShadowDialog.getLatestDialog().findViewById(ViewIds.ivImg);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cached.getHeight() > 0);
        ShadowDialog.getLatestDialog().dismiss();
        // The event link was loaded into main's web view by the image taps above.
        assertEquals("http://shop.example/event",
                shadowOf((WebView) main.findViewById(ViewIds.webView)).getLastLoadedUrl());

        // a message without an image shows no link; one button only, without a listener it just closes
        DialogHelper.alert(main, "Plain", "No picture", "http://shop.example/x", null, null);
        Dialog plain = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, plain.findViewById(ViewIds.areaLink).getVisibility());
        assertEquals(View.GONE, plain.findViewById(ViewIds.btnNegative).getVisibility());
        plain.findViewById(ViewIds.btnPositive).performClick();
        assertFalse(plain.isShowing());
        assertEquals(List.of("neu"), clicks);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void imageLoaderDownloadsOnceAndServesTheCache() throws InterruptedException {
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        String url = "http://static.example/goods/1.png";
        ImageLoader.download(url, first, false);
        // Polling with sleep until the request reaches the server makes the second download below
        // overlap the first while it is still in flight.
        while (server.calls("image").isEmpty()) {
            Thread.sleep(10);
        }
        // A repeated request for the same URL while it loads must not start a second fetch, as the
        // final count of 1 shows.
        ImageLoader.download(url, first, false); // the same image again while it loads
        TestSupport.waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
        // Idling runs anything posted to the main thread after the bitmap was set, before the
        // cache is read.
        shadowOf(Looper.getMainLooper()).idle();

        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        // Served from mImageCache, the drawable is set at once and shares the same Bitmap instance
        // as the first view's.
        ImageLoader.download(url, second, false);
        assertSame(((BitmapDrawable) first.getDrawable()).getBitmap(), ((BitmapDrawable) second.getDrawable()).getBitmap());
        assertEquals(1, server.calls("image").size());
    }

    @Test
    public void fileUtilsFetchesUnzipsInsideTheTargetAndDeletes() throws Exception {
        // as on Android, URL.getContent answers an image as its stream (the JVM would decode it)
        try {
            // The factory ignores the content type and returns the connection's raw input stream
            // for every URL; setContentHandlerFactory throws an Error on a second call, which the
            // catch absorbs.
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set once per JVM
        }
        // UrlToFile saves the fetched bytes to a local file and returns its path, keeping the
        // URL's .png extension.
        String path = FileUtils.UrlToFile(RuntimeEnvironment.getApplication(), "http://images.example/banner.png");
        File fetched = new File(path);
        assertTrue(path.endsWith(".png"));
        // a name without an extension keeps none
        assertTrue(new File(FileUtils.UrlToFile(RuntimeEnvironment.getApplication(), "http://images.example/banner")).exists());
        byte[] png = Files.readAllBytes(fetched.toPath());
        // The file starts with the first four bytes of the PNG signature, so the server's bytes
        // were written as they came, not decoded.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));

        File dir = Files.createTempDirectory("unzip").toFile();
        File zip = new File(dir, "pack.zip");
        // The archive holds a file, a directory entry, a nested file and, last, an entry whose ../
        // path leads outside the target, so the earlier entries are written before unZip stops.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<p>hi</p>".getBytes());
            out.putNextEntry(new ZipEntry("img/"));
            out.putNextEntry(new ZipEntry("img/icons/a.txt"));
            out.write("a".getBytes());
            out.putNextEntry(new ZipEntry("../escape.txt"));
            out.write("x".getBytes());
        }
        File target = new File(dir, "out");
        target.mkdirs();
        try {
            FileUtils.unZip(zip.getPath(), target.getPath());
            fail("entry outside the target was written");
        } catch (IOException expected) {
            // unZip must throw an IOException naming that entry instead of writing it.
            assertTrue(expected.getMessage().contains("../escape.txt"));
        }
        assertEquals("<p>hi</p>", new String(Files.readAllBytes(new File(target, "index.html").toPath())));
        assertEquals("a", new String(Files.readAllBytes(new File(target, "img/icons/a.txt").toPath())));
        // Nothing was written into the target's parent directory.
        assertFalse(new File(dir, "escape.txt").exists());

        FileUtils.deleteFile(fetched.getPath());
        assertFalse(fetched.exists());
        FileUtils.deleteFile(target.getPath()); // a directory is left alone
        assertTrue(target.exists());
    }
}
