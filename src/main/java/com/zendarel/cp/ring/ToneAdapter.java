/*
 * Adapts a ToneInfo list to rows showing tone name, singer and valid date. The list is held by
 * reference, so outside changes show once the list view asks again. getView inflates each row once
 * per position and caches it in a map instead of recycling convertView, and it rebinds the text on
 * every call. clear() drops the cached rows so later calls inflate fresh ones.
 */
package com.zendarel.cp.ring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmsc.cmmusic.common.data.ToneInfo;
import com.zendarel.cp.lsring.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows rows for a ToneInfo list held by reference: name, singer and valid date.
 */
public class ToneAdapter extends BaseAdapter {
	private List<ToneInfo> infos;
	private LayoutInflater layoutinflater;
	// 用Map的position存放view
	private Map<Integer, View> rviews = new HashMap<Integer, View>();

	public ToneAdapter(Context c, List<ToneInfo> infos) {
		layoutinflater = LayoutInflater.from(c);
		this.infos = infos;
	}

	public int getCount() {
		return infos.size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the ToneInfo, so callers must index the list
		// they passed in.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	//删除所有的view，不清空列表
	public void clear() {
		rviews.clear();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// The lookup is by position alone and convertView is never used. Each of N positions
		// therefore keeps one inflated row until clear() is called.
		View myview = rviews.get(position);
		if (myview == null) {
			myview = layoutinflater.inflate(R.layout.tone_music_t, parent, false);
			viewholder = new ViewHolder();
			viewholder.m_name = (TextView) myview.findViewById(R.id.m_name);
			viewholder.m_singer = (TextView) myview.findViewById(R.id.m_singer);
			viewholder.m_vdate = (TextView) myview.findViewById(R.id.m_vdate);
			myview.setTag(viewholder);
			rviews.put(position, myview);
		} else {
			viewholder = (ViewHolder) myview.getTag();
		}
		// Text is set on every call, so a cached row shows whatever ToneInfo now sits at its
		// position. For example, after item 0 is removed, row 0 shows the former item 1.
		ToneInfo info = infos.get(position);
		viewholder.m_name.setText(info.getToneName());
		viewholder.m_singer.setText(info.getSingerName());
		viewholder.m_vdate.setText(info.getValidDate());
		return myview;
	}

	private static class ViewHolder {
		private TextView m_name;
		private TextView m_singer;
		private TextView m_vdate;
	}
}
