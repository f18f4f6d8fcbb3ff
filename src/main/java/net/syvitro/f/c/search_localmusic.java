/*
 * Reloads the caller's song list in the background from musicInfo.getSongList1, then clears and
 * redraws the adapter on the UI thread. The result is -2 when loading throws and 100 otherwise,
 * but onPostExecute does not look at it.
 */
package net.syvitro.f.c;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zendarel.cp.ring.Song;
import com.zendarel.cp.ring.musicInfo;
import com.zendarel.cp.ring.songAdapter;

import java.util.List;

public class search_localmusic extends AsyncTask<String, Integer, Integer> {
	private List<Song> ringList;
	private songAdapter SongAdapter;
	
	private Context c;

	public search_localmusic(Context c, List<Song> song,
			songAdapter adapter) {
		this.c = c;
		ringList = song;
		SongAdapter = adapter;

	}

	@Override
	protected Integer doInBackground(String... params) {
		
		ringList.clear();
		try {
		
			
			List<Song> tmpsong = new musicInfo(c).getSongList1();
			// A null result leaves the list empty and still returns 100.
			if (tmpsong != null) {
				for (int i = 0; i < tmpsong.size(); i++) {
					ringList.add(tmpsong.get(i));
				}
			}
		} catch (Exception e) {
			return -2;
		}
		
		return 100;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Integer result) {
	
		// The adapter is cleared and redrawn whatever the result code.
		SongAdapter.clear();
		SongAdapter.notifyDataSetChanged();
		
		super.onPostExecute(result);
	}

	
	private void msgbox(String msg) {
		 
		
	     Toast t1= Toast.makeText(c, msg, 5);		    
	     t1.show();  

	}
}
