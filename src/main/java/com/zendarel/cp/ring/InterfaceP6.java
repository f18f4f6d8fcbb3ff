/*
 * Downloads one URL on a background thread into the sd card's "ring" directory, resuming a
 * leftover ".tmp" copy with an HTTP Range request when that copy is over 1000 bytes. Execute
 * starts a T1 thread, T1.run calls DownLoad, and DownLoad reports each stage through ResultError,
 * which turns codes into ProgressDialog updates or Handler messages. The worker writes
 * tempfilesize, downloadsize and filesize, and ResultError reads them for the dialog's maximum and
 * progress. Data goes to DestName + ".tmp" and is renamed to DestName only after the stream ends.
 */
package com.zendarel.cp.ring;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sdk.f.LocalMusic;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import net.syvitro.f.c.sdcard;

import org.apache.http.client.ClientProtocolException;

public class InterfaceP6 { 
  /**
   * Length of the partial .tmp file found at start, and the offset writing resumes from.
   */
  long tempfilesize = 0;
  /**
   * Bytes on disk so far: starts at tempfilesize when resuming and grows by each chunk read;
   * ResultError(1) shows it as progress.
   */
  long downloadsize = 0;
  /**
   * Expected full size, bytes already on disk plus Content-Length; ResultError(0) uses it as the
   * dialog maximum.
   */
  long filesize = 0;
  T1 t1;
  private String DownUrl;
  private String DestName;
  private String TAG="interfacermP6_ar";
  private Context context;
  private ProgressDialog progressDialog;
  private Handler handler =null;
  private String ldir = "";
  public InterfaceP6(Context con,Handler handler,ProgressDialog pd,String url,String destName){
	    this.context=con;
	 	this.DownUrl=url;;
	 	this.DestName=destName;	
	 	this.handler=handler;
	 	this.progressDialog=pd;
  }
  
  public void Destroy(){
  }

  class T1 extends Thread {

	  public void destroy() {
	  }

	  public T1() {

	  }

	  @Override
	  public void run() {
		  super.run();
		  Looper.prepare();		  
		  // The looper quits once DownLoad returns, so Looper.loop() runs what is queued and the
		  // thread ends.
		  DownLoad();
		  Looper.myLooper().quitSafely();
		  Looper.loop();
		}

  }

  private void DownLoad(){
	  HttpURLConnection httpcon = null;
      InputStream is = null;
      RandomAccessFile fos=null; 
      boolean breakpoint=false;
	  String Range="";
	  try{
		    long Sum_count=0;
			// The directory name is appended to getSDPath() with no separator, and mkdir creates
			// only that last level.
			ldir=sdcard.getSDPath()+"ring";	
			File dir=new File(ldir);
			if(!dir.isDirectory()){
				dir.mkdir();
			}
			String tmpdestname=DestName+".tmp";
		    File file = new File(ldir+"/", tmpdestname);
		    if(file.exists()){
		    	tempfilesize=file.length();
		    	if(tempfilesize>1000){//有效断点只处理大于1K的
		    		breakpoint=true;
		    		// Example: a 5000-byte .tmp gives Range "bytes=5000-" and downloadsize 5000;
		    		// an 800-byte one is deleted and the download starts over.
		    		Range="bytes="+String.valueOf(tempfilesize)+"-";
		    		downloadsize=tempfilesize;
		    	}else{
		    		file.delete();
		    	}
		    }else{
		    	downloadsize=0;
		    }
			URL url = new URL(DownUrl);
			httpcon = (HttpURLConnection) url.openConnection();
			if(breakpoint==true){
				httpcon.setRequestProperty("RANGE", Range);		
			}	
			// On a 206 reply this is the remaining length, not the full size; it is -1 when the
			// server sends none.
			Sum_count=httpcon.getContentLength();//获取文件大小
			Log.d("httpcon",String.valueOf(httpcon.getResponseCode()));
			// 服务器忽略断点时返回整个文件，重新下载
			if(breakpoint==true && httpcon.getResponseCode()!=HttpURLConnection.HTTP_PARTIAL){
				breakpoint=false;
				downloadsize=0;
				file.delete();
			}
			// Example: resuming at 5000 with Content-Length 20000 gives filesize 25000, and
			// Sum_count becomes 20000/1024 = 19 for the space check.
			filesize=(int)(downloadsize+Sum_count);
			Sum_count=Sum_count/1024;
			long sdlen=sdcard.size();
			Log.d("filesize/sdsize",String.valueOf(Sum_count)+"/"+String.valueOf(sdlen));
			if(sdlen<Sum_count){
				ResultError(-9);
				return;
			}else{
				ResultError(0);
			}
			
				is = httpcon.getInputStream();
			    if(is==null){
			    	ResultError(-100);
			    	return;
			    }else{
			    	ResultError(0);
			    }
				fos = new RandomAccessFile(ldir+"/"+tmpdestname,"rw");
				byte [] buffer = new byte [1024];
				int count = 0;    			
				int bytesRead = 0;
			    if(breakpoint==true){
			    	 // Only reached when the 206 check kept breakpoint true; otherwise the tmp
			    	 // file was deleted and writing starts at 0.
			    	 fos.seek(tempfilesize);
			    	 breakpoint=false;//进行断点续传处理			    	 
			    }    			  
				while ((count = is.read(buffer)) != -1){
					fos.write(buffer,0, count);		
					bytesRead += count;
					// Integer division makes Sum_count 0 for a missing length (-1) or a body under
					// 1024 bytes, so progress is then never updated.
					if(Sum_count>0){
						downloadsize=downloadsize+count;
   						ResultError(1);
					}
				}   
				fos.close();
			    File file2 = new File(ldir+"/",tmpdestname);
			    File file3 = new File(ldir+"/",DestName);
			    // An existing DestName is replaced.
			    if(!file3.exists() || file3.delete()){
			    	file2.renameTo(file3);
			    }
			    ResultError(2);			    	
    
		}
		catch (ClientProtocolException e){
			e.printStackTrace();
			// Each failure path reports -100, which also dismisses the dialog.
			ResultError(-100);
		}
		catch (IOException e){

			e.printStackTrace();
			ResultError(-100);
		}		 
		catch (Exception e){
			e.printStackTrace();
			ResultError(-100);
		}	
	    finally{
	    	// The streams are closed once an input stream was obtained; the connection always.
	    	if (is != null){
			    try{
			    	is.close();
				    try{
				      fos.close();
				    }catch(Exception erse){

				    }
			    }catch (Exception er){
			      er.printStackTrace();
			    }
	    	}
	    	if (httpcon != null)
	    		httpcon.disconnect();
	    }   
  }
  
  /**
   * Interrupts and drops any earlier worker, then starts a new T1; DownLoad never checks the
   * interrupt flag, so an earlier download may go on. Every path returns false.
   */
  public boolean Execute() {
	  boolean fh=false;
	  try{
		  if(t1!=null){
			   t1.interrupt();
			   t1=null;
		  }
	  }catch(Exception er){
		  try{
		      Log.d("P6_Ex:",er.getMessage());
		  }catch(Exception ewex2){
			  fh=false;
			  Log.d("P6_Ex:",ewex2.getMessage());
			  return fh;
		  }
	  }
	  try{
		  t1 = new T1();
	      t1.start();
	      return fh;
	  }catch(Exception ee){
		  fh=false;
		  Log.d("P6_Ex:",ee.getMessage());

	  }
	  return fh;
 
  }
  
  /**
   * -100 and -9 (no space) send their code as what, 0 sets the dialog maximum, 1 sets progress,
   * and 2 sends what=102 with the finished file. Other codes do nothing, and all exceptions are
   * swallowed.
   */
  private void ResultError(int errorid){
	    try{	    
    	Message msg;
    	switch(errorid){
    	case -9:
    	case -100:
		  msg = handler.obtainMessage();
	      msg.what=errorid;
	      handler.sendMessage(msg);
		  progressDialog.dismiss();
    	  break;
    	case 0:
    		try{
    	    	progressDialog.setMax((int)filesize);
    		}catch(Exception ee){
    			
    		}
    		break;
    	case 1:
    		try{
    			progressDialog.setProgress((int)downloadsize);
    		}catch(Exception ee){
    			
    		}
    		break;
    	case 2:    
			  msg = handler.obtainMessage();
		      msg.what=102;
		      LocalMusic lm=new LocalMusic();
		      lm.setFilename(ldir+"/"+DestName);
		      // replace removes every ".mp3" in the name, so "tone.mp3" becomes "tone".
		      lm.setSongname(DestName.replace(".mp3", ""));
		      msg.obj=lm;
		      handler.sendMessage(msg);
			  progressDialog.dismiss();
    		break;
		default:
			break;
    	}
	    }catch(Exception er){
	    	
	    }
  }

}
