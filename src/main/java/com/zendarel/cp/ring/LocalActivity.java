/*
 * Lists the .mp3 files in the sd card's "ring" directory, shows them through a LocalAdapter and
 * plays them with a Player. initData builds LcmList and wires the play/pause and next buttons;
 * goplay is the one path that changes the current song, updating songlist_id, the adapter's
 * highlighted row, the title and the player. handle11 is handed to the Player and switches the
 * play button's icon. cbye stops playback, empties the list and closes the activity.
 */
package com.zendarel.cp.ring;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zendarel.cp.lsring.R;
import com.music.Player;
import com.sdk.f.LocalMusic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.syvitro.f.c.sdcard;

public class LocalActivity extends Activity {
    private ImageButton btn_fh;
    private ListView list1;
    private TextView lenmsg,songname,title_txt;;    
    private SeekBar skbProgress;
    private ImageButton playbtn,menubtn,bf_buy_btn,nextbtn;  
    /**
     * Index into LcmList of the current song; -1 until one is chosen.
     */
    private int songlist_id=-1;//音乐播放显示控制 
    private String pfile="";
    private LinearLayout ring_lin,no_ring_lin;
    LocalAdapter lad;
    private Player mp;
    private List<LocalMusic> LcmList;
    /**
     * Passed to the Player in initData; codes 1 and 30 show the pause icon, 0 and 2 the play icon,
     * and any other code is ignored.
     */
    Handler handle11 = new Handler() {//默认的线程，也是UI线程 
		@Override
		public void handleMessage(Message msg) {
	    	switch(msg.what){//任务	     
			case 1://暂停 	    		
					playbtn.setImageResource(R.drawable.bf_pause);
	    		break;	    		
			case 2://播放完成
				playbtn.setImageResource(R.drawable.bf_play);
				break;
	    	case 30://播放
					playbtn.setImageResource(R.drawable.bf_pause);
	    		break;
	    	case 0://默认暂停 	    		
   				playbtn.setImageResource(R.drawable.bf_play);
	    		break;
			} 
		}
	 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localactivity);
        SysApplication.getInstance().addActivity(this); //关闭退出
        btn_fh=(ImageButton) findViewById(R.id.return_btn);
        list1 = (ListView)findViewById(R.id.list1); 
        ring_lin=(LinearLayout)findViewById(R.id.ring_lin);
        no_ring_lin=(LinearLayout)findViewById(R.id.no_ring_lin);
        playbtn=(ImageButton)findViewById(R.id.bf_play_btn);
        menubtn=(ImageButton)findViewById(R.id.bf_menu_btn);
        menubtn.setVisibility(View.GONE);
        bf_buy_btn=(ImageButton)findViewById(R.id.bf_buy_btn);//购买按键
        nextbtn=(ImageButton)findViewById(R.id.bf_next_btn);      
        lenmsg=(TextView)findViewById(R.id.lenmsg);
        skbProgress = (SeekBar) findViewById(R.id.skbProgress);
        songname=(TextView) findViewById(R.id.song_name);
	    View.OnClickListener pbtn1 = new View.OnClickListener() {
	        public void onClick(View v) {
	        	cbye();
	        }
	    };
        btn_fh.setOnClickListener(pbtn1);
        initData();

    }
    
    /**
     * If the directory is missing, listFiles returns null and fd.length throws; the catch leaves
     * LcmList empty, so the no-ring layout is shown.
     */
    private void initData(){   
    	LcmList= new ArrayList<LocalMusic>();
		try{
			  File f=new File(sdcard.getSDPath()+"ring");
			  File[] fd=f.listFiles();
		      for(int i=0;i<fd.length;i++){
		         if(fd[i].isFile()){
		        	 // Concatenation gives the File's path string, so Filename holds the full
		        	 // path.
		        	 String fdname=""+fd[i];
		             // Only names that end with ".mp3".
		             if(fdname.endsWith(".mp3")){
		            	 LocalMusic lm=new LocalMusic();
		            	 lm.setFilename(fdname);
		            	 int ci=fdname.lastIndexOf("/");
		            	 // Example: ".../ring/Bell.mp3" gives the song name "Bell".
		            	 lm.setSongname(fdname.substring(ci+1).replace(".mp3", ""));
		            	 LcmList.add(lm);
		             }
		         }
		      }
			}catch(Exception ee){
				ee.printStackTrace();
			}
        lad=new LocalAdapter(this,LcmList);
		list1.setAdapter(lad);
		lad.notifyDataSetChanged();
		if(LcmList.size()>0){
			ring_lin.setVisibility(View.VISIBLE);
			no_ring_lin.setVisibility(View.GONE);
		}else{
			ring_lin.setVisibility(View.INVISIBLE);
			no_ring_lin.setVisibility(View.VISIBLE);
		}
		//listview选择
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Toast.makeText(LocalActivity.this, LcmList.get(position).getFilename(), Toast.LENGTH_LONG).show();
				       		goplay(position);
							
			}
			
		});
		playbtn.setOnClickListener(pbtn);//播放或暂停
		nextbtn.setOnClickListener(nextbtn3);//下一首
		mp=new Player(this,skbProgress,null,lenmsg,handle11);
    }
	/**
	 * setIndex resets every item's play flag before marking this one, and notifyDataSetInvalidated
	 * makes the list redraw the icons.
	 */
	protected void goplay(int position) {
       		pfile=LcmList.get(position).getFilename();
       		songlist_id=position;
			lad.setIndex(songlist_id);
			songname.setText(LcmList.get(position).getSongname());
			lad.notifyDataSetInvalidated();
			mp.playUrl(pfile);
	}
	
   //播放
	View.OnClickListener pbtn = new View.OnClickListener() {
        public void onClick(View v) {
           //初判处理
			if(LcmList!=null){
        	   if(LcmList.size()>=1){
				// Playing: pause. Stopped: on the first press goplay loads song 0 through playUrl,
				// and then play() starts the current song.
				if(mp.mediaPlayer.isPlaying()){//如果正在播放，暂停播放
					mp.pause();
				}else{//如果没有播放，启动播放
					if(songlist_id<0){//无选择，第一次进入默认首歌曲
						// From -1 this selects the first song and loads it into the player.
						songlist_id+=1;//第一首歌曲
						goplay(songlist_id);
					}
					pfile=LcmList.get(songlist_id).getFilename();
					Log.d("PLAY:",pfile);
					if(pfile.length()>4){
						mp.play();
						playbtn.setImageResource(R.drawable.bf_pause);
					}else{
		        		 Toast.makeText(LocalActivity.this,"请在列表中单需要播放的音乐",Toast.LENGTH_LONG).show();
					}
				}
        	   }
			}
        }
    };   
    
    //下一首
    View.OnClickListener nextbtn3 = new View.OnClickListener() {
        public void onClick(View v) {
         //初判处理
			if(LcmList!=null){
        	   if(LcmList.size()>=1){
					// Wraps around: with 3 songs, index 2 becomes 3 and then 0; from -1 it goes to
					// 0.
					songlist_id+=1;//默认是歌曲
					if(songlist_id>=LcmList.size()){//最后一首歌曲，跳动到第一首
		        		songlist_id=0;
		        	}
					try{
						// Wrapped in try so a player error does not stop the switch to the next
						// song.
						if(mp.mediaPlayer.isPlaying()){//如果正在播放，暂停播放
							mp.pause();
						}
					}catch(Exception e){
						
					}
	        			goplay(songlist_id);
	        	}
			}
        }
	};

  
    @Override
    //监听手机后退键(返回键)  
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// The key is still passed to super after finish.
    	if(keyCode == KeyEvent.KEYCODE_BACK||keyCode == KeyEvent.KEYCODE_HOME){
    		finish();
    	}
        return super.onKeyDown(keyCode, event); 
    }  
    
    //选择子菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Returning false shows no menu; cbye runs whenever the system asks to build it, closing
    	// the activity.
    	cbye();
        return false;
    } 
    
    //退出 
    @Override
    public void onBackPressed() {
    	// Back goes through cbye so playback stops before finishing.
    	cbye();
    }
    
    
    public void cbye(){
    	// Each step has its own try so a failure cannot skip finish(). LcmList is the same list
    	// object the adapter holds, so clearing it empties the adapter too.
    	try{
    	  mp.stop();
    	}catch(Exception er){
    		
    	}
	    try{
	    	lad.clear();
	    	LcmList.clear();
	    }catch(Exception ex){
	    	
	      ex.printStackTrace();	
	    }
	    finish();	
    }

     
}
