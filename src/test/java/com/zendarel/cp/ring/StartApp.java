/*
 * Renders the start screen off-device for a person to look at. It resolves the launcher activity
 * through the package manager instead of naming it, and runs the WebView's page-finished callback
 * by hand. It prints the title, the page url and the visible text of every showing dialog, and
 * draws those dialogs centred over the screen in one PNG.
 */
package com.zendarel.cp.ring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zendarel.cp.lsring.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app as its host would (not a test: the plain test command skips this name). It
 * builds the manifest's launcher activity under Robolectric and makes it visible, finishes the
 * WebView's page load that Robolectric leaves out, gives the media player a media info for any
 * source, then prints what the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// A zero preparation delay lets any playback started at launch prepare without extra
		// looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class is loaded from the launch intent's component, and that intent is passed along,
		// so getIntent() in the activity sees the launcher's intent.
		Activity activity = (Activity) Robolectric
				.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		WebView wv = activity.findViewById(R.id.wv);
		ShadowWebView web = shadowOf(wv);
		// Robolectric never calls onPageFinished, so it is called here with the last loaded url,
		// and idle then runs whatever the callback posted.
		web.getWebViewClient().onPageFinished(wv, web.getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; under NATIVE graphics mode, draw paints
		// real pixels into it.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		screen.draw(canvas);
		System.out.println("Title: " + ((TextView) activity.findViewById(R.id.title_txt)).getText());
		System.out.println("Page: " + wv.getOriginalUrl());
		// Dismissed dialogs stay in the shown list, so only those still showing are drawn and
		// printed.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialog.isShowing())
				continue;
			View box = dialog.getWindow().getDecorView();
			canvas.save();
			// Half of the size difference centres the box. A 1080×1920 screen and a 900×600 dialog
			// give an offset of (90, 660), and save/restore keeps that shift from reaching the
			// next dialog.
			canvas.translate((shot.getWidth() - box.getWidth()) / 2f, (shot.getHeight() - box.getHeight()) / 2f);
			box.draw(canvas);
			canvas.restore();
			StringBuilder text = new StringBuilder();
			collectText(box, text);
			System.out.println("Dialog: " + text);
		}
		// The path is relative to the working directory, so the target folder has to exist
		// already.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}

	/**
	 * Walks the tree depth-first and appends each visible TextView's text plus a space. Buttons
	 * are TextViews, so their labels are included; isShown also needs every ancestor visible.
	 */
	private static void collectText(View view, StringBuilder text) {
		if (view instanceof TextView && view.isShown())
			text.append(((TextView) view).getText()).append(' ');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectText(((ViewGroup) view).getChildAt(i), text);
	}
}
