/*
 * Exercises the local ring screen under Robolectric. Files placed in the SD card's ring folder
 * become list rows, and the play, pause and next buttons drive a player. The tests read its
 * elapsed time from the clock label and the seek bar after advancing the main looper's clock. When
 * the folder is missing, the empty panel shows instead of the list.
 */
package com.zendarel.cp.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendarel.cp.lsring.R;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import net.syvitro.f.c.sdcard;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LocalActivityTest extends AppTestBase {

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int icon(LocalActivity local) {
		return shadowOf(((ImageButton) local.findViewById(R.id.bf_play_btn)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playsTheRingFolderWithPauseAndNext() throws Exception {
		// The SD path is joined to "ring" with no separator added, so the returned path is used as
		// if it already ends with one.
		File dir = new File(sdcard.getSDPath() + "ring");
		dir.mkdirs();
		// Only the two .mp3 files become rows; ocl.dat is left out, as the count of 2 below shows.
		for (String name : new String[] { "海底.mp3", "Wild.mp3", "ocl.dat" })
			new File(dir, name).createNewFile();
		LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
		assertEquals(View.VISIBLE, local.findViewById(R.id.ring_lin).getVisibility());
		assertEquals(View.GONE, local.findViewById(R.id.no_ring_lin).getVisibility());
		View screen = local.getWindow().getDecorView();
		ListView list = local.findViewById(R.id.list1);
		assertEquals(2, list.getAdapter().getCount());
		String first = text(list.getAdapter().getView(0, null, list), R.id.m_name);
		String second = text(list.getAdapter().getView(1, null, list), R.id.m_name);
		// The names are compared as sets because row order is not fixed, so first and second
		// simply hold whatever order the adapter used.
		assertEquals(new HashSet<String>(Arrays.asList("海底", "Wild")), new HashSet<String>(Arrays.asList(first, second)));

		// Play before any row is chosen plays the first.
		local.findViewById(R.id.bf_play_btn).performClick();
		idle();
		assertEquals(first, text(screen, R.id.song_name));
		// The label reads elapsed/total in mm:ss; the 00:30 total matches the seek bar maximum of
		// 30000 ms checked below.
		assertEquals("00:00/00:30", text(screen, R.id.lenmsg));
		// Clicking the row that is already playing keeps the same song and switches the button to
		// the pause icon.
		list.performItemClick(null, 0, 0);
		idle();
		assertEquals(first, text(screen, R.id.song_name));
		assertEquals(R.drawable.bf_pause, icon(local));
		// 2100 ms rather than 2000 leaves slack so the once-a-second update has passed the 2 s
		// mark: 2100 ms shows 00:02.
		later(2100);
		assertEquals("00:02/00:30", text(screen, R.id.lenmsg));
		SeekBar bar = local.findViewById(R.id.skbProgress);
		assertEquals(30000, bar.getMax());
		// Progress is in milliseconds, so dividing by 1000 turns roughly 2100 into 2.
		assertEquals(2, bar.getProgress() / 1000);

		local.findViewById(R.id.bf_play_btn).performClick();
		idle();
		assertEquals(R.drawable.bf_play, icon(local));
		// While paused, 2 s of idle time do not move the clock, so it still shows 00:02.
		later(2000);
		assertEquals("00:02/00:30", text(screen, R.id.lenmsg));
		local.findViewById(R.id.bf_play_btn).performClick();
		idle();
		assertEquals(R.drawable.bf_pause, icon(local));
		// After resuming, another 1100 ms takes the position from about 2.1 s to about 3.2 s,
		// which shows as 00:03.
		later(1100);
		assertEquals("00:03/00:30", text(screen, R.id.lenmsg));

		// No idle follows next, so the switch to the other row and the clock reset both happen
		// inside the click itself.
		local.findViewById(R.id.bf_next_btn).performClick();
		assertEquals(second, text(screen, R.id.song_name));
		assertEquals("00:00/00:30", text(screen, R.id.lenmsg));
		// With only two rows, a second next wraps back to the first.
		local.findViewById(R.id.bf_next_btn).performClick();
		assertEquals(first, text(screen, R.id.song_name));

		local.onBackPressed();
		assertTrue(local.isFinishing());
	}

	@Test
	public void noRingFolderShowsTheEmptyPanel() {
		LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
		assertEquals(View.VISIBLE, local.findViewById(R.id.no_ring_lin).getVisibility());
		// Without the folder, ring_lin becomes INVISIBLE rather than GONE, and the assertion
		// depends on that.
		assertEquals(View.INVISIBLE, local.findViewById(R.id.ring_lin).getVisibility());
	}

	/**
	 * Moves the main looper's clock forward by ms and runs everything due in that span, which is
	 * how the playback timers tick.
	 */
	private static void later(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
