/*
 * The README's start: runs the app in its host, which here is Robolectric (stands in for an Android
 * device), from the launcher: CrashApplication, then SplashActivity, and after the splash delay the
 * activity the app opens. The book-site stand-in (BookSite) serves it. Prints what the user would see.
 */
package booksite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		BookSite.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		show(splash);
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity reached = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		show(reached);
		ViewGroup pages = (ViewGroup) reached.findViewById(R.id.linear_container);
		if (pages != null && pages.getChildAt(0) instanceof WebView) {
			System.out.println("  page asked for: "
					+ shadowOf((WebView) pages.getChildAt(0)).getLastLoadedUrl());
		}
	}

	private static void show(Activity activity) {
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		CharSequence text = view instanceof TextView ? ((TextView) view).getText()
				: view.getContentDescription();
		if (text != null && text.length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
