/*
 * Backs the song ListView with the LocalMusic list it is given, keeping that same list object, so
 * changes made by the caller show up here. Each item's isplay flag picks the row icon; after
 * setIndex exactly one row is marked.
 */
package com.zendarel.cp.ring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendarel.cp.lsring.R;
import com.sdk.f.LocalMusic;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalAdapter extends BaseAdapter {
	private List<LocalMusic> infos;
	private View myview;
	private Context c;
	private LayoutInflater layoutinflater;
	private int index=0;
	// 用Map的position存放view 
	private Map<Integer, View> rviews = new HashMap<Integer, View>();
	public LocalAdapter(Context c,List<LocalMusic> infos2) {
		this.c = c;
		layoutinflater = LayoutInflater.from(c);
		this.infos = infos2;
	}
	
   //设定指点的对象为播放状态
   public void setIndex(int selected){
	  // selected must be a valid index, or infos.get throws IndexOutOfBoundsException after the
	  // flags are already cleared.
	  this.index=selected;
	  for(int ii=0;ii<infos.size();ii++){
		  infos.get(ii).setIsplay(0);
	  }
	  infos.get(index).setIsplay(1);
   }
	
	public int getCount() {
		return infos.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the LocalMusic at it.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	//删除所有的view
    public void clear() {
    	rviews.clear();
    }

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// A recycled row carries its ViewHolder as the tag, so findViewById runs only when a row
		// is first inflated.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(c).inflate(R.layout.local_music, null);
			viewholder = new ViewHolder();
			viewholder.imgview = (ImageView)convertView.findViewById(R.id.song_l);
			viewholder.m_name = ((TextView)convertView.findViewById(R.id.m_name));
			convertView.setTag(viewholder);
		}
		else
		{
			viewholder=(ViewHolder)convertView.getTag();
		}	
		
	   // Flag 0 shows the normal icon; any other value shows the playing one.
	   if(infos.get(position).getIsplay()==0){
		  viewholder.imgview.setImageResource(R.drawable.song_l);
	   }else{
		  viewholder.imgview.setImageResource(R.drawable.clt);
	   }
		
		viewholder.m_name.setText(infos.get(position).getSongname());
		viewholder.m_name.setSelected(true);
		return convertView;

	}
	
	public void updataView(int posi,ListView listView,int pRation)  
	 {  
	    
	  int visibleFirstPosi = listView.getFirstVisiblePosition();  
	  int visibleLastPosi = listView.getLastVisiblePosition();  
	    
	  // Only rows on screen have a child view: with first visible 5, position 7 is child 2. Each
	  // call appends "++;" to the title again.
	  if(posi >= visibleFirstPosi && posi <= visibleLastPosi)  
	  {   
	   View view = listView.getChildAt(posi - visibleFirstPosi);
	   ViewHolder holder = (ViewHolder)view.getTag();  
	   String m_name=holder.m_name.getText().toString();
	   m_name=m_name+"++;";
	   holder.m_name.setText(m_name);
	   
	   	holder.imgview.setImageResource(R.drawable.song_l_sel);
	  }   
	}  
	
	private static class ViewHolder{
		private ImageView imgview;
		private TextView m_name;
	}

	private String int2hms(int ms){
		String sTX="未知";
		try{
			//时间转换
			SimpleDateFormat formatter = new SimpleDateFormat("00:mm:ss");
			// The 00 are literal digits, so 65000 ms prints "00:01:05" in a time zone a whole
			// number of hours from UTC; hours are never shown.
			sTX= formatter.format(ms);
		}catch(Exception er){
			sTX="未知";
		}
		return sTX;
	}
}
