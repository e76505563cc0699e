/*
 * Starts the app's launcher activity under Robolectric, prints every non-empty text in its visible
 * views and saves a picture of its window as a PNG file. launch asks the package manager for the
 * launcher activity of this package, builds that activity with the same intent, and lets queued
 * main-looper work run before reading the screen. It then passes the window's decor view to
 * printTexts for a depth-first walk, and draws the same view into a bitmap.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Start command (not part of the test suite): `mvn -B test -Dtest=LaunchApp` starts the
 * activity the manifest names as launcher, prints the texts on its screen and writes the
 * screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchApp {
  @Test
  public void launch() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    // get(0) takes the first match, so a manifest with no launcher activity ends the run here with
    // an IndexOutOfBoundsException.
    ResolveInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
    intent.setClassName(context, launcher.activityInfo.name);
    Class<? extends Activity> type =
        Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
    // The real sleep gives other threads time to post their results; idle then runs every message
    // queued on the main looper, so those results reach the views before they are read.
    Thread.sleep(1000);
    shadowOf(Looper.getMainLooper()).idle();

    View screen = activity.getWindow().getDecorView();
    System.out.println("Started " + launcher.activityInfo.name);
    printTexts(screen);
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      // PNG is lossless, so the quality argument of 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen written to target/screen.png");
  }

  /**
   * The walk is depth-first in child order. A view that is not VISIBLE (INVISIBLE or GONE) is
   * skipped along with its whole subtree, so texts under a hidden ancestor are never printed.
   */
  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
