/*
 * List adapter over Song entries with a position-keyed view cache in rviews. getCount is the list
 * size, getItem and getItemId return the position, and clear() empties the cache. int2hms formats
 * a duration as a clock string.
 */
package com.zendarel.cp.ring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：下载歌曲适配器
 */
public class songAdapter extends BaseAdapter {

	private int index = 0;
	private LayoutInflater layoutinflater;
	private Map<Integer, View> rviews = new HashMap<Integer, View>();
	private List<Song> infos;
	private Context c;
	private View myview;
	public songAdapter(Context c, List<Song> infos) {
		super();
		this.c = c;
		this.layoutinflater = LayoutInflater.from(c);
		this.infos = infos;
	}

	public void setIndex(int selected) {
		this.index = selected;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		rviews.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		myview = rviews.get(position);
		if (myview == null) {
			infos.get(position).getmIsPlay();
			rviews.put(position, myview);
		}
		return myview;
	}

	/**
	 * DateFormat.format(Object) reads s as epoch milliseconds, and the leading "00:" is literal
	 * text, so 65000 gives "00:01:05" in whole-hour time zones. Durations of an hour or more wrap
	 * because hours are not printed, and any formatting exception returns "未知".
	 */
	private String int2hms(int s) {
		String result = "未知";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("00:mm:ss");
			result = formatter.format(s);
		} catch (Exception ex) {
		}
		return result;
	}
}
