/*
 * Checks that both the About and Help screens show the version text and finish on their return
 * button, on Back and on Menu. Each key is tried on a fresh activity, since one that is already
 * finishing would pass without testing anything.
 */
package com.zendarel.cp.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zendarel.cp.lsring.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutHelpTest extends AppTestBase {

	private static void press(Activity screen, int key) {
		View decor = screen.getWindow().getDecorView();
		// A down and an up event are both sent through the decor view, so the activity sees a
		// complete key press whichever phase it handles.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
	}

	@Test
	public void aboutAndHelpShowTheVersionAndCloseByButtonBackOrMenu() {
		for (Class<? extends Activity> type : Arrays.asList(AboutActivity.class, HelpActivity.class)) {
			Activity screen = Robolectric.buildActivity(type).setup().get();
			// The label is expected to read exactly "版本号:1.0", which is the version of the build
			// under test.
			assertEquals("版本号:1.0", ((TextView) screen.findViewById(R.id.txt_ver_info)).getText().toString());
			assertFalse(screen.isFinishing());
			screen.findViewById(R.id.return_btn).performClick();
			assertTrue(screen.isFinishing());
			for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU }) {
				screen = Robolectric.buildActivity(type).setup().get();
				press(screen, key);
				assertTrue(type.getSimpleName() + " " + key, screen.isFinishing());
			}
		}
	}
}
