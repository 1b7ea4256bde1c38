/*
 * Background task that loads an exam question's image from the app assets into an ImageView. A
 * constructor hides the view and records which image to find. It takes the values either directly
 * or from a ChoiceExamInfo. doInBackground resolves the exam level, asks ExamTestTools for the
 * asset path, and decodes it. onPostExecute shows the view only when a bitmap was produced, so any
 * failure leaves it hidden.
 */
package com.ralnebex.tool;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.model.ChoiceExamInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {

	private AssetManager m_assertManger;
	private final WeakReference<Context> contReference;
	private final Context mCont;
	/**
	 * Held weakly so a pending task does not keep the view alive; a view collected before
	 * completion is simply skipped.
	 */
	private final WeakReference<ImageView> imageViewReference;
	private int examMode = -1;
	private int examLevel = -1;
	private String strYear;
	private int bianhao;
	private int bianhao2;
	private String strImgFileName;

	public BitmapWorkerTask(Context cont_in, ImageView imageView,
			int examMode_In, int examLevel_In, String year_in, int bianhao_in,
			int bianhao2_in) {
		contReference = new WeakReference<Context>(cont_in);
		mCont = contReference.get();
		m_assertManger = mCont.getAssets();

		// Hidden until a bitmap arrives; no image means it stays GONE.
		imageView.setVisibility(View.GONE);
		imageViewReference = new WeakReference<ImageView>(imageView);

		examMode = examMode_In;
		strYear = year_in;
		examLevel = examLevel_In;
		bianhao = bianhao_in;
		bianhao2 = bianhao2_in;
	}

	public BitmapWorkerTask(Context cont_in, ImageView imageView,
			String strImgFileName_in, int testMode_In, int examMode_In,
			ChoiceExamInfo proExam) {
		contReference = new WeakReference<Context>(cont_in);
		mCont = contReference.get();
		m_assertManger = mCont.getAssets();

		imageView.setVisibility(View.GONE);
		imageViewReference = new WeakReference<ImageView>(imageView);

		// 未传入图片名时，取试题model内保存的图片名
		if(strImgFileName_in == null || strImgFileName_in.trim().equals(""))
		{
			// A blank or missing file name falls back to the name stored in the exam model, or
			// null when there is no model.
			strImgFileName = proExam != null ? proExam.getImgFileName() : null;
		}
		else
		{
			strImgFileName = strImgFileName_in;
		}
				
		examMode = examMode_In;
		// -1 unless examMode is 1002 and a model is given.
		bianhao2 = -1;

		if (proExam != null) {
			// testMode 20 takes the source year and number; any other mode takes the model's own.
			if (20 == testMode_In) {
				strYear = proExam.getSrc_year();
				bianhao = proExam.getSrc_bianhao();
			} else {
				strYear = proExam.getYear();
				bianhao = proExam.getBianhao();
			}
			examLevel = proExam.getTypeExam();

			if (examMode == 1002) {
				bianhao2 = proExam.getBianhao2();
			}
		}
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitResult = null;

		// getExamLevel
		if (1 != examLevel) {
			// Levels 1, 4 and 8 are used as given; any other value, including the default -1, is
			// replaced by the type ID from ProblemService. This is a database read, which is why
			// it runs here in the background.
			if (4 != examLevel) {
				if (8 != examLevel) {
					// 获取当前考试科目类型
					ProblemService dbServ = new ProblemService(mCont);
					examLevel = dbServ.getExamProTypeID();
				}
			}
		}

		ExamTestTools examTestTools = new ExamTestTools();
		// Turns mode, level, file name, year and numbers into a full asset path; a null answer
		// means no image.
		ExamTestTools.ExamImgFileName_Info imageFile_info = examTestTools.getExamImageFileName(mCont,
				examMode, examLevel, strImgFileName, strYear, bianhao, bianhao2);

		if (imageFile_info == null)
			return null;
		if (m_assertManger == null)
			return null;
		try {
			InputStream assetFile = m_assertManger
					.open(imageFile_info.imgFileName_FullPath);
			if (assetFile != null) {
				bitResult = BitmapFactory.decodeStream(assetFile);
			}
		} catch (IOException e) {
			// 没有图片，不显示图片
			bitResult = null;
			// A missing asset ends as a null bitmap, which keeps the view hidden.
			e.printStackTrace();
		}

		return bitResult;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		showImageView(bitmap);
	}

	private void showImageView(Bitmap bitmap) {
		// A null bitmap or a collected view leaves the view as it is.
		if (imageViewReference != null && bitmap != null) {
			final ImageView imageView = imageViewReference.get();
			if (imageView != null) {
				imageView.setImageBitmap(bitmap);

				imageView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 将InputStream转换成byte数组
	 * 
	 * @param is
	 * @return byte[]
	 * @throws IOException
	 */
	private byte[] InputStreamToByte(InputStream is) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		while ((ch = is.read()) != -1) {
			bytestream.write(ch);
		}
		byte imgdata[] = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}


}
