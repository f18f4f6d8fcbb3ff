/*
 * Lists the user's ringback tones and lets them open the ringback service, set a default tone,
 * delete a tone or refresh the list. The SDK object is built with handler10, whose handleMessage
 * sorts replies by message code. A what of 430 carries the tone list, which goes to go_disp to
 * refill toneinfo_list behind toneAdapter. Tapping a row stores its id and name in toneid and
 * tonename, and the dialog from showListDialog1 acts on them. Deletion runs
 * RingbackManagerInterface on a worker thread, while opening, buying and giving use its callback
 * form.
 */
package com.zendarel.cp.ring;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.RingbackManagerInterface;
import com.cmsc.cmmusic.common.data.ChartListRsp;
import com.cmsc.cmmusic.common.data.CrbtListRsp;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.cmsc.cmmusic.common.data.Result;
import com.cmsc.cmmusic.common.data.ToneInfo;
import com.zendarel.cp.lsring.R;
import com.sdk.f.SDK;

import java.util.ArrayList;
import java.util.List;

public class BuyActivity extends Activity {
	/**
	 * Checked by event cases 2 and 3: fewer than 2 characters counts as no song chosen, and fewer
	 * than 10 counts as a song that cannot be ordered or given.
	 */
	private String music_id;
	private String song_name;
	private String singer;
	private String price;
	private String vdate;

	private Button buy_btn;
	private Button buy_zs_btn;
	private Button my_ring_btn;
	public ImageView song_pic;
	/**
	 * Id and name of the last tapped row. The action dialog reads them when an item is chosen, so
	 * a new tap replaces the target.
	 */
	public String toneid;
	public String tonename;
	private String my_mobile;
	private SDK sdk;

	private ImageButton return_btn;

	/**
	 * no_ring_lin and ring_lin are toggled as a pair, one visible and the other gone after a list
	 * result. Both start gone until the first reply.
	 */
	private LinearLayout no_ring_lin;
	private LinearLayout ring_lin;
	private int ringid;
	private TextView buy_songname, buy_singer;
	public String tmpcode = "";

	private List<ToneInfo> toneinfo_list;
	public ToneAdapter toneAdapter;
	public ListView tonelistview;
	public ToneInfo toneinfo;
	private String purl = "";
	/**
	 * Menu labels for the row dialog. The index picked is the which value switched on in
	 * showListDialog1, where index 3 has no case and only closes the dialog.
	 */
	private String[] select_e = new String[] { "设置为默认铃音", "删除铃音","刷新", "返回" };

	
	private TextView title_txt,cancel_btn,open_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myring);
		Intent intent = getIntent();
		intent.getExtras();
		
		open_btn=(TextView)findViewById(R.id.open_btn);
		cancel_btn=(TextView)findViewById(R.id.cancel_btn);
		cancel_btn.setVisibility(android.view.View.GONE);

		// handler10 is a field initializer, so it is already non-null when it is passed to the SDK
		// here.
		this.sdk = new SDK(this, handler10);

		no_ring_lin = (LinearLayout) findViewById(R.id.no_ring_lin);
		ring_lin = (LinearLayout) findViewById(R.id.ring_lin);
		no_ring_lin.setVisibility(android.view.View.GONE);
		ring_lin.setVisibility(android.view.View.GONE);

		return_btn = (ImageButton) findViewById(R.id.return_btn);
		// The tag is read back by buy_OnClickListener and routed through event, where 1 finishes
		// the screen.
		return_btn.setTag(1);
		
		toneinfo_list =new ArrayList<ToneInfo>();
		tonelistview = (ListView)findViewById(R.id.list1);
		toneAdapter=new ToneAdapter(this,toneinfo_list);
	    tonelistview.setAdapter(toneAdapter);
		//listView添加点击事件
		tonelistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
			
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The row position indexes toneinfo_list directly because the adapter was built on
				// that list.
				ToneInfo tmp=toneinfo_list.get(position);
				toneid=tmp.getToneID();
				tonename=tmp.getToneName();
				showListDialog1();
			}
			
		});
		
		View.OnClickListener buy_OnClickListener = new View.OnClickListener() {
			public void onClick(View view) {
				int tag = (Integer) view.getTag();
				event(tag);
			}
		};
	
		
		
		return_btn.setOnClickListener(buy_OnClickListener);
		

		// Runs the first tone query on the UI thread 800 ms after creation, through handler10.
		handler10.postDelayed(new Runnable() {
			public void run() {
				sdk.query_my_ring();
			}
		}, 800);
		
		
		
		open_btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				open_cl();
			}
		});


	}
	
	/**
	 * Hides the open button only when the reply code equals 000000 exactly and shows it for any
	 * other code. A null result or null code changes nothing.
	 */
	protected void open_cl(){
		RingbackManagerInterface.openRingback(this, new CMMusicCallback<OrderResult>() {

			public void operationResult(OrderResult result) {
				if (result != null && result.getResCode() != null) {
					Toast.makeText(BuyActivity.this, result.getResMsg(), Toast.LENGTH_LONG).show();
					if(result.getResCode().equals("000000"))
					{
						open_btn.setVisibility(android.view.View.GONE);
					}else{
						open_btn.setVisibility(android.view.View.VISIBLE);
					}
				}
			}
		});
	}
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Dispatches on the view tag: 1 closes, 2 orders and 3 gives music_id after the length checks,
	 * 4 queries the list again, and any other value is ignored. For example, a 5-character id
	 * passes the first check and stops at the second.
	 */
	private void event(int tag) {
		switch (tag) {
		case 1:
			finish();
			break;
		case 2:
			if (music_id.length() < 2) {
				msgbox("您没有选择歌，请返回并选择一首歌曲！");
				return;
			}

			if (this.music_id.length() < 10) {
				msgbox("您选择的歌曲暂时不能订购,\n请选择其它歌曲！");
				return;
			}
			buy_ring(this.music_id);

			break;
		case 3:
			if (music_id.length() < 2) {
				msgbox("您没有选择歌，请返回并选择一首歌曲！");
				return;
			}

			if (this.music_id.length() < 10) {
				msgbox("您选择的歌曲暂时不能赠送,\n请选择其它歌曲！");
				return;
			}
			buy_zs(this.music_id);

			break;
		case 4:
			this.sdk.query_my_ring();
			break;

		default:
			break;
		}
	}

	private void go_buy() {
		Log.d("bat****", "buy");
	}

	private void go_zs() {
		Log.d("bat****", "zs");
	}

	private void go_my_ring() {
		Log.d("bat****", "myring");
	}


	private void msgbox(String msg) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
				.setPositiveButton("确认", null).show();
	}

	/**
	 * 铃音盒子返回类型.
	 * */
	Handler handler10 = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Messages without an obj are dropped here, so every case below works on a non-null
			// payload.
			if (msg == null || msg.obj == null) {
				return;
			}
			Log.d("MYRING:", msg.toString());
			switch (msg.what) {
			case -9:
				msgbox(getString(R.string.qrinfo1));
				no_ring_lin.setVisibility(android.view.View.VISIBLE);
				ring_lin.setVisibility(android.view.View.GONE);
				break;
			case -1:
				msgbox(msg.obj.toString());
				no_ring_lin.setVisibility(android.view.View.VISIBLE);
				ring_lin.setVisibility(android.view.View.GONE);
				break;
			case 400:
				if (msg.obj == null) {

				} else {
					ChartListRsp res = (ChartListRsp) msg.obj;

					

				}

				break;
			case 410:
				if (msg.obj == null) {
					no_ring_lin.setVisibility(android.view.View.VISIBLE);
					ring_lin.setVisibility(android.view.View.GONE);
				} else {
					ChartListRsp res = (ChartListRsp) msg.obj;

				}

				break;
				case 420:
					if(msg.obj!=null)
					{
						ChartListRsp res=(ChartListRsp)msg.obj;
						
					}
					break;
			case 430:
				// The code is matched by substring, so any code containing 999013, 999004 or
				// 000000 takes that branch. A code of 301001 shows the open button and, since it
				// matches none of those, also falls to the last branch, which shows the empty view
				// and the reply message.
				if (msg.obj != null) {
					CrbtListRsp res = (CrbtListRsp) msg.obj;
					
					
					tmpcode=res.getResCode().trim();
					if(tmpcode.equals("301001"))
					{
						open_btn.setVisibility(android.view.View.VISIBLE);
						
					}
					if (tmpcode.indexOf("999013") > -1
							|| tmpcode.indexOf("999004") > -1) {
						msgbox("["+tmpcode+"]"+"\n网络繁忙\n请稍候重试！");
						no_ring_lin.setVisibility(android.view.View.VISIBLE);
						ring_lin.setVisibility(android.view.View.GONE);
					} else if (tmpcode.indexOf("000000") > -1) {
						
						no_ring_lin.setVisibility(android.view.View.GONE);
						ring_lin.setVisibility(android.view.View.VISIBLE);
						go_disp(res);
					} else {
						no_ring_lin.setVisibility(android.view.View.VISIBLE);
						ring_lin.setVisibility(android.view.View.GONE);
						msgbox(res.getResMsg());
						
					}
				}
				break;
			case 440:
				// Handles a plain Result with the same busy and success substring tests as case
				// 430. On any other code it shows the raw code rather than a message.
				if (msg.obj != null) {
					Result res = (Result) msg.obj;
					if (res.getResCode().indexOf("999013") > -1
							|| res.getResCode().indexOf("999004") > -1) {
						msgbox("["+res.getResCode()+"]"+"\n网络繁忙\n请稍候重试！");
						no_ring_lin.setVisibility(android.view.View.VISIBLE);
						ring_lin.setVisibility(android.view.View.GONE);
					} else if (res.getResCode().indexOf("000000") > -1) {

						msgbox("默认铃音设置成功！");

					} else {
						msgbox(res.getResCode());
					}
				}
				break;
				case 450:
					if(msg.obj!=null)
					{
						ChartListRsp res=(ChartListRsp)msg.obj;
						
					}
					break;
			default:
				break;
			}

		}
	};
	


	
	/**
	 * Replaces the contents of toneinfo_list, the list the adapter was built on, with the reply's
	 * tones in order. It then calls clear and notifyDataSetChanged on that adapter.
	 */
	public void go_disp(CrbtListRsp list){
		toneinfo_list.clear();
		
		
		for(int i=0;i<list.getToneInfos().size();i++)
		{
			
			toneinfo_list.add(list.getToneInfos().get(i));
		}
		toneAdapter.clear();
		
		toneAdapter.notifyDataSetChanged();
		
	}
	
	
	/**
	 * deletePersonRing returns its result directly, so it runs on a worker thread, and its result
	 * is shown on the UI thread.
	 */
	public void delete_ring(final String toneid) {
		new Thread() {
			public void run() {
				// Blocks this worker until the service replies. Only the result is handed to the
				// UI thread, where the dialogs are built.
				final Result result = RingbackManagerInterface.deletePersonRing(BuyActivity.this,toneid);
				runOnUiThread(new Runnable() {
					public void run() {
						if (result != null && result.getResCode() != null) {
							// 999002 is checked before success. On success the list is queried
							// again and a confirmation dialog is shown.
							if (result.getResCode().indexOf("999002") > -1) {
								msgbox("您操作的铃音不存在\n请选择其它铃音!");
							} else if (result.getResCode().indexOf("000000") > -1) {
								sdk.query_my_ring();
								new AlertDialog.Builder(BuyActivity.this).setTitle("删除铃音结果")
								.setMessage("铃音已经成功删除！")
								.setPositiveButton("确认",null).show();
							}else{
								new AlertDialog.Builder(BuyActivity.this).setTitle("删除铃音结果")
								.setMessage(result.getResMsg())
								.setPositiveButton("确认",null).show();
							}
						}
					}
				});
			}
		}.start();
	}
	
	/**
	 * Shows a success dialog when the code contains 000000 and the service message otherwise. A
	 * null result or null code shows nothing.
	 */
	public void buy_ring(String music_id){
		RingbackManagerInterface.buyRingBack(this, music_id, new CMMusicCallback<OrderResult>() {

			public void operationResult(OrderResult result) {
				if (result != null && result.getResCode() != null) {
					
					if (result.getResCode().indexOf("000000") > -1) {
						new AlertDialog.Builder(BuyActivity.this).setTitle("订购结果")
						.setMessage("彩铃订购成功！")
						.setPositiveButton("确认",null).show();
					}else{
						new AlertDialog.Builder(BuyActivity.this).setTitle("订购结果")
						.setMessage(result.getResMsg())
						.setPositiveButton("确认",null).show();
					}
				}
			}
		});
	}
	
	public void buy_zs(String music_id){
		RingbackManagerInterface.giveRingBack(this, music_id, new CMMusicCallback<OrderResult>() {

			public void operationResult(OrderResult result) {
				if (result != null && result.getResCode() != null) {
					
					
					// 301001 is tested first, then 000000. Any other code shows the whole result's
					// toString rather than its message.
					if (result.getResCode().indexOf("301001") > -1) {
						msgbox("彩铃赠送没有成功\n1.请确认手机号是否正确;\n2.赠送彩铃需要开通彩铃功能！");
					} else if (result.getResCode().indexOf("000000") > -1) {
						msgbox("彩铃赠送成功！");
					}else{
						new AlertDialog.Builder(BuyActivity.this).setTitle("赠送彩铃")
						.setMessage(result.toString())
						.setPositiveButton("确认",null).show();
					}
				}
			}
		});
	}
	
	/**
	 * Builds the action dialog for the tone stored in toneid and tonename. Choices 0 and 2 call
	 * the SDK built with handler10, while choice 1 uses delete_ring.
	 */
	private void showListDialog1() {

		AlertDialog b1 = new AlertDialog.Builder(this).setTitle("["+this.tonename+"]")
				.setItems(select_e, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							sdk.set_default_ring(toneid);
							break;
						case 1:
							delete_ring(toneid);
							break;
						case 2:
							sdk.query_my_ring();
							break;
						default:
							break;
						}
					}
				}).create();
		Window w1 = b1.getWindow();

		WindowManager.LayoutParams lp1 = w1.getAttributes();
		
		lp1.alpha = 0.9f;
		b1.show();
	}

}
