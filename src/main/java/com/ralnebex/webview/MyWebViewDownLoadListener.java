/*
 * Handles WebView download requests. Each URL maps to a local file named from the URL's hash plus
 * an extension taken from Content-Disposition or the URL path, inside Globe.webViewFileSavePath,
 * which the constructor creates if it is missing. If that file exists it is opened with FileUtil;
 * otherwise a confirm dialog hands the URL to a browser through ACTION_VIEW. The inner receiver
 * handles DownloadManager completion broadcasts: it records the id, opens the local file on
 * success and removes the entry when the query finds no row.
 */
package com.ralnebex.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.tool.FileUtil;
import com.ralnebex.tool.StringUtil;

import java.io.File;

public class MyWebViewDownLoadListener implements DownloadListener {

	private Context mContext;
	private  File directoryFile;
	
	
	
	 class DownloadBroadcastReceiver extends BroadcastReceiver{
		   
		    public void onReceive(Context context, Intent intent){
		    	// Uses the outer mContext rather than the context passed to onReceive.
		    	DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

		        String action = intent.getAction();
		        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)){
		            // A missing extra yields id 0.
		            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		            DownloadManager.Query query = new DownloadManager.Query();
		            query.setFilterById(downloadId);
		            Cursor c = dm.query(query );
		            if(c!=null&&c.moveToFirst()){
		                // The id is saved for any found row, whatever its status; only a
		                // successful status opens the file.
		                RalneBexApplication.getInstance().getSpUtil().saveDownload(downloadId);
		                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
		                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
		                //download successful.
		                       String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
		                       FileUtil.openFile(mContext, new File(uriString));
		                }
	              }else{
	            	  try {
	            		  // No row for the id means there is nothing to open, so the entry is
	            		  // removed and any failure is only logged.
	            		  dm.remove(downloadId);
	                 	}catch (Exception e) {
	                 		e.printStackTrace();
	                 	}
	              }
		        }
		    }
		    
		
		
	}

	private DownloadBroadcastReceiver receiver;
	public MyWebViewDownLoadListener(Context context){
		mContext=context;		
		 directoryFile = new File(Globe.webViewFileSavePath);
		  
		  // Creates the whole directory chain once, so later file checks and saves have a parent.
		  if(!directoryFile.exists()){  
		   directoryFile.mkdirs();  
		  }  
		
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {	
		String fileName  = createFileName(url, contentDisposition);   
		  
	    // The same URL always yields the same name, which is how an earlier download is found here
	    // and opened instead of prompting again.
	    File file=new File(directoryFile.getAbsolutePath()+File.separator+fileName);  
	    if(file.exists()){
	    	FileUtil.openFile(mContext, file);
	    }else{
	    	showDialog(url,userAgent,contentDisposition,mimetype,contentLength);
	    }
	}
	
	
	
	public void showDialog(final String url, final String userAgent, final String contentDisposition, final String mimetype,final long contentLength){
		AlertDialog.Builder b = new AlertDialog.Builder(mContext);
		b.setTitle("打开提示").setMessage("确定打开该内容？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@SuppressLint("NewApi")
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						
						 Uri uri = Uri.parse(url);
						 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						 // Passes this package as the browser's application id, so the browser can
						 // reuse one window for pages opened by this app.
						 intent.putExtra("com.android.browser.application_id", mContext.getPackageName());
						 mContext.startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}

				});
		b.show();
	}
	
	  /**  
	  * 获取文件名称  
	  */  
	  private String createFileName(String url, String contentDisposition ) {   
		String path=Uri.parse(url).getPath();
	    String filename ;
	    try{
	    	// For a header of attachment; filename="a.pdf" this yields "a.pdf" with quotes, which
	    	// are stripped below.
	    	filename = contentDisposition.substring(contentDisposition.indexOf("filename=") + "filename=".length());  
	    	if (StringUtil.isEmpty(filename)) {   
	            // 从path中获取  
	    		filename = path.substring(path.lastIndexOf("/") + 1);   
	        }  
	    }catch(Exception e){
	    	e.printStackTrace();
	    	// 从path中获取  
    		filename = path.substring(path.lastIndexOf("/") + 1);   
	    }
	  
	    filename = filename.replace("\"", "");  
	    
	    // names without a dot get no extension
	    int dotIndex = filename.lastIndexOf(".");
	    // "a.pdf" gives ".pdf", while a name without a dot gets no extension.
	    String expansionName = dotIndex >= 0 ? filename.substring(dotIndex) : "";
	    // The name is the URL's hashCode as decimal text, which may start with a minus sign, plus
	    // the extension.
	    String fileName=String.valueOf(url.hashCode())+expansionName;
	    return fileName;
	  }  
}
