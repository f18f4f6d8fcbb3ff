/*
 * Shows a membership purchase screen: it initialises the music SDK, asks whether the user already
 * holds the associate membership, and switches between the order and cancel buttons to match.
 * Worker threads call CPManagerInterface and BusinessManagerInterface, store each membership query
 * in the shared result field, then post message 2 (refresh the buttons) or 3 (refresh, success
 * dialog and gift request) to handler on the main thread. Ordering needs the agreement checkbox
 * and an 11-digit mobile number; it sends an HTTP GET carrying the number and, in parallel, opens
 * the membership, whose callback may start the follow-up query. Other buttons open web pages,
 * launch an installed app or close the screen.
 */
package com.zendarel.cp.ring;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cmsc.cmmusic.common.BusinessManagerInterface;
import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.CPManagerInterface;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.cmsc.cmmusic.common.data.QueryResult;
import com.cmsc.cmmusic.common.data.Result;
import com.cmsc.cmmusic.init.InitCmmInterface;
import com.zendarel.cp.lsring.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Description： 升级vip会员展示Activtiy
 */
public class VipBuyActivity extends Activity {

	private Button subcrime;
	private Button disSubcrime;
	private Button quit;
	/**
	 * Latest membership query answer. Worker threads write it just before posting message 2 or 3,
	 * and handler reads it, so each send must come after the assignment.
	 */
	private QueryResult result;
	private CheckBox checkbox;
	private TextView text_protocal;
	/**
	 * Set to this in onCreate and used as the Context by the anonymous listeners, callbacks and
	 * threads; it is null until onCreate runs.
	 */
	public VipBuyActivity vipAct = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.music_vip_buy);
		InitCmmInterface.initSDK(this);
		vipAct = this;
		InitCmmInterface.initSDK(this);
		// initUser runs on its own thread, so layout and listeners are set up without waiting for
		// it.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				InitCmmInterface.initUser(vipAct);
			}
		}).start();

		checkbox = (CheckBox) this.findViewById(R.id.checkbox);
		text_protocal = (TextView) this.findViewById(R.id.text_protocal);

		subcrime = (Button) this.findViewById(R.id.btn_order);
		disSubcrime = (Button) this.findViewById(R.id.btn_unorder);

		Button qybtn = (Button) this.findViewById(R.id.btn_qy);
		Button mgyy = (Button) this.findViewById(R.id.btn_mgyy);
		quit = (Button) this.findViewById(R.id.btn_exit);

		text_protocal.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				Intent intent = new Intent();
				String url = "http://203.0.113.10:8001/music/jsp/musicapp_protocol.jsp";
				
				// The meta-data value is split on ':'. Only a two-part value adds its second part
				// as the appid query parameter, e.g. "x:123" gives "?appid=123"; any other shape
				// leaves the plain page URL.
				String [] appidstrs = getMetaData("miguopen_appid").split(":");
				if (appidstrs.length==2)
				{
					url = url+"?appid="+appidstrs[1];
				}
				intent.setData(Uri.parse(url));
				intent.setAction(Intent.ACTION_VIEW);
				vipAct.startActivity(intent);
			}
		});

		qybtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Starts the installed package directly when it is present; otherwise opens its
				// store page in a browser.
				if (isAppInstalled(vipAct, "com.kingsoft"))
				{
					RunApp("com.kingsoft");
				}
				else
				{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);

					Uri content_url = Uri
							.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.kingsoft");
					intent.setData(content_url);
					vipAct.startActivity(intent);
				}

			}
		});
		
		mgyy.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setData(Uri.parse("http://203.0.113.20/migumusic.html"));
			
				intent.setAction(Intent.ACTION_VIEW);
				vipAct.startActivity(intent);

			}
		});

		quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				VipBuyActivity.this.finish();
			}

		});

		// Cancels the membership on a worker thread. The SDK callback is moved back to the UI
		// thread because it shows Toasts and changes button visibility.
		disSubcrime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("onClick--> start cancelCPMonth");
				new Thread() {
					public void run() {
						CPManagerInterface.cancelAssMember(vipAct, MusicConstant.serviceid,
								"1000", new CMMusicCallback<OrderResult>() {
									@Override
									public void operationResult(
											final OrderResult arg0) {

										vipAct.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (arg0 != null) {
													System.out
															.println("arg0-->"
																	+ String.valueOf(arg0));
													// Only resCode "000000" counts as success here: the
													// toast shows resMsg when present, and the buttons
													// flip back to offer ordering. Any other code leaves
													// the buttons as they are and reports the code.
													if (arg0.getResCode() != null
															&& arg0.getResCode()
																	.equals("000000")) {
														if (arg0.getResMsg() != null)
															Toast.makeText(
																	vipAct,
																	"退订结果："
																			+ arg0.getResMsg(),
																	Toast.LENGTH_SHORT)
																	.show();
														else
															Toast.makeText(
																	vipAct,
																	"退订成功",
																	Toast.LENGTH_SHORT)
																	.show();

														disSubcrime
																.setVisibility(View.GONE);
														subcrime.setVisibility(View.VISIBLE);
													} else {
														if (arg0.getResMsg() != null)
															Toast.makeText(
																	vipAct,
																	"退订失败："
																			+ arg0.getResMsg()
																			+ " :"
																			+ arg0.getResCode(),
																	Toast.LENGTH_SHORT)
																	.show();
														else
															Toast.makeText(
																			vipAct,
																			"退订失败:"
																					+ arg0.getResCode(),
																			Toast.LENGTH_SHORT)
																	.show();
													}
												}
											}

										});

									}
								});
					};
				}.start();
			}
		});
		// 是否已经退订
		disSubcrime.setVisibility(View.GONE);

		// 订购按钮
		subcrime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ordering requires a ticked agreement checkbox and a phone field that passes
				// isMobileNO. If either check fails, a toast is shown and no thread starts.
				if (checkbox != null && checkbox.isChecked()) {
					EditText textView = (EditText) VipBuyActivity.this.findViewById(R.id.edit_phone);
					final String phone =textView.getText().toString();
					if(!isMobileNO(phone)){
						Toast.makeText(VipBuyActivity.this, "请输入正确的手机号码！", Toast.LENGTH_LONG).show();
						return;
					}
					// The gift request runs independently of the membership order below, so it is
					// sent whatever the order's outcome. The response bytes are shown verbatim in
					// a toast.
					new Thread(new Runnable() {
						
						public void run()
						{
							
							//订购赠送
							String destUrl = "http://activity.example/index.php?c=migu&m=migu_vip&"
							+ "payTime="+getNormalTime()+"&notifyTime="+getNormalTime()+"&"
							+ "resultCode=1&cm=002105W&msisdn="
							+ phone
							+ "&productId=192647&type=2";
							byte [] data = reciveFromHttpData(destUrl, false);
							System.out.println("destUrl: "+destUrl+" respone:"+new String(data));	
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									Toast.makeText(vipAct, "金山咪咕乐享会员："+new String(data), Toast.LENGTH_LONG).show();
								}
							});
						}
					}).start();
					
					new Thread(){
						public void run() {
							
							// The result is only logged; its resCode and resMsg do not decide
							// whether openAssociateMember runs next.
							Result result1 = BusinessManagerInterface.queryBusinessPromotion(vipAct, "929", null, null, MusicConstant.serviceid, "0", "1500");
							System.out.println("queryBusinessPromotion result: "+result1.getResCode()+" result:"+result1.getResMsg());
					
							// The order sequence is the fixed prefix followed by the current epoch
							// milliseconds, so two taps within the same millisecond would share a
							// value.
							final String definedseq = "1009"+System.currentTimeMillis();
							System.out.println("onClick--> start openCPMonth definedseq:"+definedseq);
			
							CPManagerInterface.openAssociateMember(vipAct, MusicConstant.serviceid, definedseq,
									new CMMusicCallback<OrderResult>()
									{
										@Override
										public void operationResult(final OrderResult arg0)
										{
											vipAct.runOnUiThread(new Runnable() {
												
												@Override
												public void run()
												{
														
														if(arg0!=null)
														{
															System.out.println("openCPMonth operationResult-->"+String.valueOf(arg0));
															// resCode "2000" is treated as already subscribed,
															// and the buttons switch to the cancel state. Any
															// other code that comes with a message is only
															// toasted.
															if(arg0.getResMsg()!=null&&arg0.getResMsg()!="")
															{
																if(arg0.getResCode().equals("2000"))
																{
																	Toast.makeText(vipAct, "尊敬的用户，您已订购此业务，无需重复订购", Toast.LENGTH_SHORT).show();
																	subcrime.setVisibility(View.GONE);
																	disSubcrime.setVisibility(View.VISIBLE);
																}else
																	Toast.makeText(vipAct,arg0.getResCode()+arg0.getResMsg(), Toast.LENGTH_SHORT).show();
															}
															// A resultCode of 1 starts a fresh membership query,
															// whose answer reaches handler as message 3 and can
															// show the success dialog. Any other value toasts
															// the code and message.
															if(arg0.getResultCode()==1)
															{
																Toast.makeText(vipAct,"查询订购结果", Toast.LENGTH_SHORT).show();
																
																new Thread(){
																	public void run() {
																		result = CPManagerInterface.queryAssMember(vipAct, MusicConstant.serviceid,null,null);
																		handler.sendEmptyMessage(3);
																	};
																}.start();
																
															}else
																Toast.makeText(vipAct,arg0.getResCode()+arg0.getResMsg(), Toast.LENGTH_SHORT).show();
														}
												
												}
											});
										}
									});
						};
					}.start();
						
				} else {
					Toast.makeText(vipAct, "请您认真阅读并勾选用户协议再订购。", Toast.LENGTH_SHORT).show();
				}

			}
		});
		//查询包月订购关系
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				result = CPManagerInterface.queryAssMember(vipAct, MusicConstant.serviceid,null,null);
				handler.sendEmptyMessage(2);
			}
		}).start();
	}
	/**
	 * Reads a string from the application's manifest meta-data. It returns null when the key or
	 * bundle is absent, or when the package lookup throws; in that last case the exception is
	 * printed.
	 */
	private String getMetaData(String key)
	{
		try
		{
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			//  取meta-data
			if (null != appInfo && appInfo.metaData != null)
			{
				return appInfo.metaData.getString(key);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][35789]\\d{9}";//"[1]"代表第1位为数字1，"[35789]"代表第二位可以为3、5、7、8、9，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// Null, or any length other than 11, is rejected before the regex runs; e.g. "13912345678"
		// passes, while "12912345678" fails on the second digit.
		if (mobiles == null){
			return false;
		}else if(mobiles.length() == 0 || mobiles.length() != 11){
			return false;
		}else{
			return mobiles.matches(telRegex);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-queries the membership every time the screen returns to the foreground, such as after
		// the browser or another app. Together with the query in onCreate, a first start posts
		// message 2 twice.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				result = CPManagerInterface.queryAssMember(vipAct, MusicConstant.serviceid,null,null);
				handler.sendEmptyMessage(2);
			}
		}).start();
	}
	/**
	 * The package counts as installed exactly when PackageManager can return its info;
	 * NameNotFoundException means it is absent.
	 */
	private boolean isAppInstalled(Context context, String uri) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * Finds the package's ACTION_MAIN activities and starts the first one returned through an
	 * explicit ComponentName. A missing package is only logged.
	 */
	private void RunApp(String packagename) {
		try {
			PackageInfo pi = vipAct.getPackageManager().getPackageInfo(
					packagename, 0);
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.setPackage(pi.packageName);
			List<ResolveInfo> apps = vipAct.getPackageManager()
					.queryIntentActivities(resolveIntent, 0);
			ResolveInfo ri = apps.iterator().next();
			if (ri != null) {
				String packageName = ri.activityInfo.packageName;
				String className = ri.activityInfo.name;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				ComponentName cn = new ComponentName(packageName, className);
				intent.setComponent(cn);
				startActivity(intent);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Created during field initialisation on the thread that builds the activity, so messages are
	 * handled on the main thread, where views may be changed. Message 2 only syncs button
	 * visibility from result; message 3 also toasts the result and, on "000000", shows
	 * BuySuccessDialog and repeats the gift request.
	 */
	Handler handler =new Handler() {
		public void handleMessage(Message msg) {
			if(msg==null)
				return;
			if(msg.what==2)
			{
				System.out.println("result--》"+String.valueOf(result));
				// The user counts as subscribed only when resCode is "000000"; a null result or
				// any other code shows the order button.
				if(result!=null&&result.getResCode().equals("000000"))
				{
					subcrime.setVisibility(View.GONE);//已订购，隐藏订购按钮
					disSubcrime.setVisibility(View.VISIBLE);
				}else{
					disSubcrime.setVisibility(View.GONE);
					subcrime.setVisibility(View.VISIBLE);
				}
			}else if(msg.what==3)
			{
				System.out.println("查询结果--》"+String.valueOf(result));
				
				if(result!=null)
					Toast.makeText(vipAct, "金山咪咕乐享会员"+result.getResCode()+":"+result.getResMsg(), Toast.LENGTH_SHORT).show();
				if(result!=null&&result.getResCode().equals("000000"))
				{
					subcrime.setVisibility(View.GONE);//已订购，隐藏订购按钮
					disSubcrime.setVisibility(View.VISIBLE);
					
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							BuySuccessDialog dialog = new BuySuccessDialog(vipAct);
							dialog.show();
							
							EditText textView = (EditText) VipBuyActivity.this.findViewById(R.id.edit_phone);
							final String phone =textView.getText().toString();
							// Without a valid number the dialog still appears, but no gift request
							// is sent.
							if(!isMobileNO(phone)){
								return;
							}
							new Thread(new Runnable() {
								
								public void run()
								{
									//订购赠送
									String destUrl = "http://activity.example/index.php?c=migu&m=migu_vip&"
									+ "payTime="+getNormalTime()+"&notifyTime="+getNormalTime()+"&"
									+ "resultCode=1&cm=002105W&msisdn="
									+ phone
									+ "&productId=192647&type=2";
									byte [] data = reciveFromHttpData(destUrl, false);
									System.out.println("destUrl: "+destUrl+" respone:"+new String(data));	
									runOnUiThread(new Runnable() {
										@Override
										public void run()
										{
											Toast.makeText(vipAct, "金山咪咕乐享会员权益下发结果："+new String(data), Toast.LENGTH_LONG).show();
										}
									});
								}
							}).start();
							 
						}
						
					});
					
				
					
				}else{
					disSubcrime.setVisibility(View.GONE);
					subcrime.setVisibility(View.VISIBLE);					
				}
			}
		};
	};
	
	/**
	 * 获得缺省环境配置的时间表现方式,yyyyMMddHHmmssSSS
	 * 
	 * @return
	 */
	public static String getNormalTime() {
		// Produces 17 digits in the device's default time zone: four for the year, two each for
		// month, day, hour, minute and second, and three for milliseconds. Each call builds its
		// own formatter, so the threads that call this share no SimpleDateFormat.
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		String time = format.format(new Date());
		return time;
	}
	
	/**
	 * Performs a GET and returns the whole body, or null on any non-200 status or exception. The
	 * finally block disconnects whenever a connection was opened.
	 */
	private static byte[] reciveFromHttpData(String destUrl, boolean isbreak) {
		System.out.println("real destUrl:" + destUrl);
		HttpURLConnection httpUrl = null;
		int responeCode = 0;
		int size = 0;
		byte[] buf = new byte[1024];
		try {
			HttpURLConnection
					.setFollowRedirects(true);
			URL url = new URL(destUrl);
			httpUrl = (HttpURLConnection) url.openConnection();
			httpUrl.setDoOutput(false);
			httpUrl.setDoInput(true);
			httpUrl.setRequestMethod("GET");
			httpUrl.setUseCaches(false);
			httpUrl.setInstanceFollowRedirects(true);
			httpUrl.setConnectTimeout(20000);
			httpUrl.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			httpUrl.setRequestProperty("Connection", "Keep-Alive");
			httpUrl.connect();
			responeCode = httpUrl.getResponseCode();

			if (responeCode == HttpURLConnection.HTTP_OK) {
				httpUrl.getHeaderField("Set-Cookie");
				BufferedInputStream bis = null;
				// A body whose Content-Encoding contains gzip is unzipped before buffering, so
				// callers always receive decoded bytes.
				if ((httpUrl.getHeaderField("Content-Encoding") != null)
						&& (httpUrl.getHeaderField("Content-Encoding")
								.indexOf("gzip") != -1)) {
					GZIPInputStream gis = new GZIPInputStream(
							httpUrl.getInputStream());
					bis = new BufferedInputStream(gis);
				} else {
					bis = new BufferedInputStream(httpUrl.getInputStream());
				}
				ByteArrayOutputStream fos = new ByteArrayOutputStream();
				// Copies up to 1024 bytes per read. With isbreak true only the first read's bytes
				// are kept, so a 3000-byte body yields at most 1024 bytes, while false keeps all
				// 3000.
				while ((size = bis.read(buf)) != -1) {

					fos.write(buf, 0, size);
					if (isbreak)
						break;

				}
				byte[] bys = fos.toByteArray();

				fos.close();
				bis.close();
				return bys;
			} else if (responeCode == HttpURLConnection.HTTP_MOVED_PERM
					|| responeCode == HttpURLConnection.HTTP_MOVED_TEMP) {
				System.out.println("destUrl" + destUrl + "responeCode:"
						+ responeCode);
				return null;
			} else {
				System.out.println("destUrl" + destUrl + "responeCode:"
						+ responeCode);
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpUrl != null) {
				httpUrl.disconnect();
			}
		}
		return null;
	}
	
}
