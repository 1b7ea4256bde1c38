/*
 * Shows a thank-you screen whose names float through a KeywordsFlow view. A Handler on the main
 * thread alternates msg_in_splush and msg_out_splush every splush_timer milliseconds. Each message
 * clears the flow, feeds it six random names, calls go2Show with 1 or 2, and schedules the other
 * message. A background thread only posts the first delayed message. Tapping the layout or any
 * unhandled touch finishes the activity, and onDestroy drops all pending messages to stop the
 * loop.
 */
package com.ralnebex.view_plat;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.KeywordsFlow;

import java.util.Random;

/**
 * 致谢名单动画界面
 */
public class Plat_Thank_TextAnimActivity  extends BaseActivity {

  /**
   * Message ids for the handler, plus the delay in milliseconds between the in and out switches.
   */
  public static final int msg_quit_countdown =1000;
  public static final int msg_in_splush =1001;
  public static final int msg_out_splush =1002;
  public static final int splush_timer =3000;
  private int mClickCount;
  private KeywordsFlow keywordsFlow;
  private Button btnIn;
  private Button  btnOut;
  /**
   * The Handler is created on the main thread when the activity is constructed, so messages sent
   * from the background thread are handled on the UI thread.
   */
  Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch(msg.what){
	          case msg_quit_countdown:
	        	  Plat_Thank_TextAnimActivity.this.finish();
	        	  break;
	          // The in and out cases each reschedule the other, giving an endless alternation
	          // every 3000 ms until the pending messages are removed.
	          case msg_in_splush:
	        	  keywordsFlow.rubKeywords();
		    	  feedKeywordsFlow(keywordsFlow, keywords);
		    	  keywordsFlow.go2Show(1);
		    	  handler.sendEmptyMessageDelayed(msg_out_splush,splush_timer);
	        	  break;
	          case msg_out_splush:
	        	  keywordsFlow.rubKeywords();
		    	  feedKeywordsFlow(keywordsFlow, keywords);
		    	  keywordsFlow.go2Show(2);
		    	  handler.sendEmptyMessageDelayed(msg_in_splush,splush_timer);
	        	  break;
	          default:
	        	  break;
          }
      }
  };


  /**
   * All six slots are overwritten in initTextFlow before the first feed.
   */
  public String[] keywords = {
      "1",
      "2",
      "3",
      "4",
      "5",
      "6"
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      setContentView(R.layout.plat_thank_view);
      
      initPubView();  //初始化LOGO
      initTitleBarText();
      initTextFlow();
      
      View  home=this.findViewById(R.id.list_view_layout);
      home.setOnClickListener(new View.OnClickListener() {
    	  
				@Override
				public void onClick(View v) {
					// Quitting goes through the handler, so the finish runs as a queued
					// main-thread message.
					handler.sendEmptyMessage(msg_quit_countdown);
				}
			});
      
      startTimerThread();
    
  }
  /**
   * 初始化界面前景
   */
  private void initTextFlow() {
	    keywordsFlow = (KeywordsFlow) findViewById(R.id.grid_item_ck);
	        keywords[0] ="   示例用户甲，3Q";
	        keywords[1] ="   示例用户乙，3Q";
	        keywords[2] ="   示例用户丙，3Q";
	        keywords[3] ="   示例用户丁，3Q";
	        keywords[4] ="   示例用户戊，3Q";
	        keywords[5] = "   示例用户己，3Q";

      feedKeywordsFlow(keywordsFlow, keywords);
      keywordsFlow.go2Show(1);
  }
  /**
   * 初始化标题栏
   */
  private void initTitleBarText() {
	  BabushkaText titleText = (BabushkaText)findViewById(R.id.activity_title);
	   titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_plat_thanks))
		      	.textColor(getResources().getColor(R.color.red))
		      	.build());
	   titleText.display();
  }
 
   /**
   *  前景动画控制
   * @param keywordsFlow
   * @param arr
   */
  private static void feedKeywordsFlow(KeywordsFlow keywordsFlow, String[] arr) {
      // Draws six indexes with replacement, so a name can appear more than once while another is
      // left out; arr must be non-empty, or nextInt throws.
      Random random = new Random();
      for(int i =0;i<6;i++){
          int ran =random.nextInt(arr.length);
          String tmp = arr[ran];
          keywordsFlow.feedKeyword(tmp);
      }
  }
		 /**
		 * 启动前景动画的定时切换
		 */
		private void startTimerThread() {
			mClickCount=0;
	        // The thread only posts the first msg_out_splush, 3000 ms later; all flow updates
	        // happen in the handler.
	        new Thread(new Runnable (){
					@Override
					public void run() {
						handler.sendEmptyMessageDelayed(msg_out_splush,splush_timer);
					}
			   }).start();
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			
			// Any touch that reaches the activity queues the quit message, whether or not the
			// event is then handled.
			handler.sendEmptyMessage(msg_quit_countdown);
			return super.onTouchEvent(event);
		}
	    @Override
		public void onResume() {
			super.onResume();
		}
		@Override
		public void onPause() {
			super.onPause();
		}

		@Override
		protected void onDestroy() {
			// Removing every pending message stops the loop and prevents a keyword update or
			// finish from running after destruction.
			handler.removeCallbacksAndMessages(null);
			super.onDestroy();
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
		}
}
