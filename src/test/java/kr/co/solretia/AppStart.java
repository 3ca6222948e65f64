/*
 * Runs the app screen by screen. run starts the ApiServer as proxy, builds the activity named by
 * the start intent, lets it settle and reports it, then takes the next activity that screen
 * started as the following intent. The loop stops after MAX_SCREENS or when a screen starts
 * nothing. report prints the class, the visible texts gathered by collectTexts and a PNG from
 * save, and does the same for the latest dialog when it is showing. All shots share one counter,
 * so the file names are numbered in the order they were taken.
 */
package kr.co.solretia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenleren.hybridlib.ViewIds;

import kr.co.solretia.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start, not a test: runs the app as Android would, under Robolectric, with the API
 * server stand-in. It launches the manifest's launcher activity, or the one named by -Dstart (as
 * `am start` would), lets the main looper run, follows the app from screen to screen and, for each
 * screen, writes a PNG under target/screens/ and prints the activity, its texts and any dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * This caps the loop, so screens that keep starting one another still end after five.
     */
    private static final int MAX_SCREENS = 5;

    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void run() throws Exception {
        ApiServer server = new ApiServer().start().useAsProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // An empty -Dstart means the manifest's launcher intent is used.
            Intent intent = startIntent(app, System.getProperty("start", ""));
            screens.mkdirs();
            for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
                Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
                TestSupport.settle();
                report(activity);
                // This is null when the screen started no activity, which ends the loop.
                intent = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            server.shutdown();
        }
    }

    private static Intent startIntent(Application app, String start) {
        if (start.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // A name containing a dot is taken as a full class name; otherwise it goes after the
        // package, so start=MainActivity becomes the package name plus .MainActivity.
        intent.setClassName(app, start.contains(".") ? start : app.getPackageName() + "." + start);
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Class.forName loads the class named in the intent's component; the cast to an Activity
        // subclass is not checked at runtime.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private void report(Activity activity) throws Exception {
        System.out.println("== screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("   texts: " + texts);
        System.out.println("   png: " + save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName()));
        // The latest dialog may belong to an earlier screen, so only a dialog that is still
        // showing is reported.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View root = dialog.getWindow().getDecorView();
            System.out.println("   dialog title: " + text(root, ViewIds.tvTitle));
            System.out.println("   dialog message: " + text(root, ViewIds.tvMsg));
            List<String> buttons = new ArrayList<>();
            for (int id : new int[] {ViewIds.btnPositive, ViewIds.btnNeutral, ViewIds.btnNegative}) {
                View button = root.findViewById(id);
                // Only visible Buttons are listed, so the hidden slots of a one- or two-button
                // dialog are skipped.
                if (button instanceof Button && button.getVisibility() == View.VISIBLE) {
                    buttons.add(((Button) button).getText().toString());
                }
            }
            System.out.println("   dialog buttons: " + buttons);
            System.out.println("   png: " + save(root, activity.getClass().getSimpleName() + "-dialog"));
        }
    }

    private static String text(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view hides all its children, so the walk stops there; a TextView with empty
        // text adds nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private String save(View view, String name) throws Exception {
        // A view that was never laid out, such as a dialog's decor view, has size 0, and
        // createBitmap throws on a zero size; such a view is measured at width 480 and at most 800
        // high.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The name is the counter padded to two digits followed by the given name, so the first
        // shot of MainActivity is 01-MainActivity.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
