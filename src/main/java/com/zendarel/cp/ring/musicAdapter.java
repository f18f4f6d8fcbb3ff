/*
 * List adapter over infoList entries that caches one view per position in rviews. getCount follows
 * the list size, getItem and getItemId both return the position itself, and clear() empties the
 * cache so that later getView calls start from a cache miss.
 */
package com.zendarel.cp.ring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：播放列表适配器
 */
public class musicAdapter extends BaseAdapter {

	private LayoutInflater layoutinflater; // 画图器
	private Map<Integer, View> rviews; // 缓冲池
	private List<infoList> infos; // 信息链表
	/**
	 * Selected position, set through setIndex; getView does not read it.
	 */
	private int index = 0; // 播放信息
	private Context c;
	private View myview;

	public musicAdapter(Context c, List<infoList> infos) {
		super();
		this.layoutinflater = LayoutInflater.from(c); // 画图器
		this.c = c;
		this.infos = infos;
		rviews = new HashMap<Integer, View>(); // 缓冲池
	}

	/**
	 * Only records the selection. Nothing here calls notifyDataSetChanged, so rows already shown
	 * are not redrawn.
	 */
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
		myview = rviews.get(position); // 媒体列表缓冲池

		if (myview == null) {
			String[] tm = infos.get(position).getM_name().split("-");
			rviews.put(position, myview);
		}
		return myview;
	}

}
