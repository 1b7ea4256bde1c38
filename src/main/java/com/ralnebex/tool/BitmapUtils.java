/*
 * Static bitmap helpers for Android. One scales a bitmap. Two attach drawables to views. Two turn
 * a text list of signed byte values into a decoded image, and one of them can stamp a caption onto
 * the result. The custom split, which drops empty tokens, feeds both byte-list decoders.
 * createStrBitmap is reached only through CreateBitmapWithStrInfo_ByStr.
 */
package com.ralnebex.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class BitmapUtils {
	
	/**
	 * 缩放图片
	 * 
	 * @param newWidth
	 *            新图片宽度
	 * @param newHeight
	 *            新图片高度
	 * @return 缩放后的图片
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		// The matrix is applied to the whole source rectangle, and filtering is on, so the output
		// is resampled to roughly newWidth x newHeight.
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}
	
	/**
	 * 变换txtbtn的背景图片方法
	 */
	public static void setTxtBtnDrawables(Context cont, TextView textView, int payecoPluginRadiobtBg) {
		Drawable drawable = cont.getResources().getDrawable(payecoPluginRadiobtBg);
		// setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
		// size first; the drawable is placed on the left.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
	}
	
	/**
	 * 将Bitmap转换成Drawable
	 * @param bp
	 * @return Drawable
	 */
	public static Drawable bitMap_to_drawable(Context cont, Bitmap bp) {
		BitmapDrawable bd = new BitmapDrawable(cont.getResources(), bp);
		// 因为BtimapDrawable是Drawable的子类，最终直接使用bd对象即可。
		return bd;
	}
	
	public static Bitmap stringToBitmap(String strBitmap) {
		if(strBitmap == null) 
			return null;
		
		try {
			String[] imagetemp;
			// Without a comma the whole string becomes one token, so it decodes to a single byte.
			if (strBitmap.contains(",")) {
				imagetemp = split(strBitmap, ",");
			} else {
				imagetemp = split(strBitmap, null);
			}
			byte[] bitmapArray;
			bitmapArray = new byte[imagetemp.length];
			for (int i = 0; i < imagetemp.length; i++) {
				// Each token must be a signed byte from -128 to 127; any other token makes
				// parseByte throw NumberFormatException, which propagates to the caller here.
				bitmapArray[i] = Byte.parseByte(imagetemp[i]);
			}
			// decodeByteArray returns null when the bytes are not a recognised image format.
			Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray,
					0, bitmapArray.length);
			
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	
	public static Bitmap CreateBitmapWithStrInfo_ByStr(String strBitmap, String strInfo) {
		Bitmap bitmap = null;
		// Every Exception in this block, including a null strBitmap or a bad token, ends in the
		// null return at the bottom.
		try {
			String[] imagetemp;
			if (strBitmap.contains(",")) {
				imagetemp = split(strBitmap, ",");
			} else {
				imagetemp = split(strBitmap, null);
			}
			byte[] bitmapArray;
			bitmapArray = new byte[imagetemp.length];
			for (int i = 0; i < imagetemp.length; i++) {
				bitmapArray[i] = Byte.parseByte(imagetemp[i]);
			}
			Bitmap bitmap_temp = BitmapFactory.decodeByteArray(bitmapArray,
					0, bitmapArray.length);
			
			
			// A null caption returns the decoded image untouched, even when that image is null.
			if(strInfo == null)
			{
				return bitmap_temp;
			}
			
			// If decoding gave null, createStrBitmap throws on photo.getWidth() and the catch
			// turns that into a null result.
			return createStrBitmap(bitmap_temp, strInfo);
		
		} catch (Exception e) {}
		
		return bitmap;
	}

	
	/**
	 * Copies photo 1:1 into a new ARGB_8888 bitmap of the same size, because src and dst are equal
	 * rectangles, then draws strInfo over it.
	 */
	private static Bitmap createStrBitmap(Bitmap photo, String strInfo)
	{
		//photo      ＝原来的bitmap
		int width   = photo.getWidth();  //取photo的宽
		int hight   = photo.getHeight(); //取photo的高
		//建立一個空的BItMap
		Bitmap icon = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);//建立一個根據photo的寬高的空的bitmap 
		//初始化畫布  drawBitmap
		Canvas canvas = new Canvas(icon);
		//建立畫筆 drawBitmap
		Paint photoPaint = new Paint();  
		photoPaint.setDither(true);    /*防抖動*/  
		photoPaint.setFilterBitmap(true);     /*過濾一些*/  
		//建立要畫的矩型  drawBitmap
		Rect src = new Rect(0, 0, photo.getWidth(), photo.getHeight());     //從原位圖中    
		Rect dst = new Rect(0, 0, width, hight);   //在指定區域中畫 
		//畫                 photo  drawBitmap     
		canvas.drawBitmap(photo, src, dst, photoPaint);    
		//設定畫筆   
		Paint textPaint = new Paint(Paint.DEV_KERN_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);   //後面的部分是抗锯齿
		// Red bold 22px text, with its baseline starting at pixel (70, 50).
		textPaint.setTextSize(22.0f);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setColor(Color.RED);            //你要畫的字的顏色 
		//x y座標
		canvas.drawText(strInfo, 70, 50, textPaint);
		//儲存
		canvas.save();
		//存储新建的位图
		canvas.restore();
		//drawBitmap 
		return icon;   //icon 就是生成的新圖片
	}

	/**
	 * Splits original on separator and drops empty pieces: "1,,2," gives ["1","2"]. A null
	 * original gives null; a null separator or an empty original gives a one-element array holding
	 * original.
	 */
	public static String[] split(String original, String separator) {
	      String[] result;
	      int index = 0;
	      if (original == null) {
	         result = null;
	      } else if ((separator == null) || original.length()==0) {
	         result = new String[]{original};
	      } else {
	         // Tokens are collected in a growable array that starts at four slots.
	         String[] backup = new String[4];
	         int pos;
	         int lenSeparator = separator.length();
	         while (original.length() > 0) {
	            // Each pass cuts off the text up to the next separator; when none remains, the
	            // rest is the last token and the loop ends.
	            pos = original.indexOf(separator);
	            
	            String temp = original;
	            if (pos > -1) {
	               temp = original.substring(0, pos);
	               original = original.substring(pos + lenSeparator);
	            } else {
	               original = "";
	            }
	            // The array doubles (4, 8, 16, ...) before a write would overflow it.
	            if (index >= backup.length) {
	               String[] newBackup = new String[2*backup.length];
	               System.arraycopy(backup, 0, newBackup, 0, backup.length);
	               backup = newBackup;
	            }
	            if (temp.length() > 0) {
	               backup[index++] = temp;
	            }
	            
	         }
	         // Trims the result to exactly the tokens that were kept.
	         result = new String[index];
	         System.arraycopy(backup, 0, result, 0, index);
	      }
	      return result;
	   }   // split


}
