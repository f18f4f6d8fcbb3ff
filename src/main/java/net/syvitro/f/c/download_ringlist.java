/*
 * Fetches a JSON array of ring tones from a URL in the background and fills a list that the
 * caller's adapter displays. doInBackground clears and refills that shared list. onPostExecute, on
 * the UI thread, tells the adapter to redraw when anything was loaded; the result code itself goes
 * nowhere.
 */
package net.syvitro.f.c;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.tools.f.GetUrldata;

import com.zendarel.cp.ring.infoList;
import com.zendarel.cp.ring.musicAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class download_ringlist extends AsyncTask<String, Integer, Integer> {
	private List<infoList> ringList;
	private musicAdapter ringAdapter;
	private Context c;

	public download_ringlist(Context c, List<infoList> song,
			musicAdapter MusicAdapter) {
		this.c = c;
		ringList = song;
		ringAdapter = MusicAdapter;

	}

	@Override
	protected Integer doInBackground(String... params) {
		// Because the list is cleared first, a failed fetch leaves it empty, and a parse failure
		// partway leaves only the items read so far.
		ringList.clear();
		GetUrldata gdt = new GetUrldata(params[0]);

		String tmp = gdt.loadurl();
		// retry once after a short pause if the reply is too short
		if(tmp.length()<10)		
		{
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}		
			catch(Exception e){}
			gdt = new GetUrldata(params[0]);
			tmp = gdt.loadurl();
			if(tmp.length()<10){
				return -2;
			}
			
		}
		
		
		
		try {
			JSONArray jsonArray = new JSONArray(tmp);
			// Each element needs the string fields m_name, m_len, m_url and singer; a missing key
			// throws, ending the loop with -2.
			for (int i = 0; i < jsonArray.length(); i++) {
				infoList infolist = new infoList();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String m_name = jsonObject.getString("m_name");
				String m_len = jsonObject.getString("m_len");
				String m_url = jsonObject.getString("m_url");
				String m_singer = jsonObject.getString("singer");
				infolist.setM_len(m_len);
				infolist.setM_singer(m_singer);
				infolist.setM_url(m_url);
				infolist.setM_name(m_name);
				ringList.add(infolist);

			}
		} catch (Exception e) {
			System.out.println("99999"+e.getMessage());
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
		// An empty list leaves the adapter untouched, so a failed fetch does not trigger a redraw.
		if (ringList.size() > 0)
			ringAdapter.notifyDataSetChanged();
		super.onPostExecute(result);
	}

	
	private void msgbox(String msg) {
		 
		
	     Toast t1= Toast.makeText(c, msg, 5);		    
	     t1.show();  

	}
}
