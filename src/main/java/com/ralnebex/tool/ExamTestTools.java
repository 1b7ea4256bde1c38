/*
 * Finds an exam question image among the db_img assets, building its name from mode, level, year
 * and number when no explicit name is passed. getFullImageFileName tries each extension in
 * namefix_arr and records the index of the hit in m_manefix_pos. Both public methods then use that
 * index to extend the short name, so the probe must run first. Results come back as an
 * ExamImgFileName_Info holding the short name and the full path.
 */
package com.ralnebex.tool;

import android.content.Context;
import android.content.res.AssetManager;

import com.ralnebex.db.ProblemService;

import java.io.IOException;

/**
 * 获取考题图片的文件名以及目录的通用方法
 *
 */
public class ExamTestTools {
	
	String[] namefix_arr = new String[] {".jpg", ".JPG", ".png", ".PNG"};
	/**
	 * Index of the extension matched by the latest successful probe; it is kept between calls on
	 * the same instance.
	 */
	int m_manefix_pos = 0;

	public ExamImgFileName_Info getExamImageFileName(Context cont, int examMode, int examLevel, String strImgFileName_In, 
			String strYear, int bianhao, int bianhao2) {

		ExamImgFileName_Info fileName_info = new ExamImgFileName_Info();

		String strFileName_out = "";
		String strFileName_FullPath_out = "";

		//获取当前类型id
		if( (1 != examLevel) && (4 != examLevel) && (8 != examLevel) ) {
			// Levels other than 1, 4 and 8 are replaced by the type id read from the database.
			ProblemService dbServ = new ProblemService(cont);
			examLevel = dbServ.getExamProTypeID();
		}


		if ((examMode == 1001) || 1002 == examMode) {
			if (StringUtil.isNotEmpty(strImgFileName_In)) {
				//指定了具体的图片
				strFileName_out = strImgFileName_In;
			} else {
				// The year text is cut to its first four characters plus a half marker: 2010上
				// becomes 2010P and 2010下 becomes 2010N, and any other text gives null. With mode
				// 1001, level 4 and number 3 the name is 1001_4_2010P_3; mode 1002 also appends
				// the second number.
				if( strYear.contains("上") || strYear.contains("下") ) {

					String bTop = (strYear.contains("上")) ? "P":"N";   
					//2010P_1.jpg
					strYear = strYear.substring(0, 4) + bTop;
				} else {
					return null;
				}

				strFileName_out = String.valueOf(examMode) + "_" + String.valueOf(examLevel)
						+ "_" + strYear + "_" + String.valueOf(bianhao);
				//加入第二个数字
				if( 1002 == examMode) {
					strFileName_out += "_" + String.valueOf(bianhao2);

				}
			}
			strFileName_FullPath_out = "db_img" + "/" + strFileName_out;
		} else {
			// Any other mode uses strYear itself as the image name.
			strFileName_out = strYear;
			strFileName_FullPath_out = "db_img" + "/" + strYear;
			examLevel = 8; //专业的默认为8 综合题
		}

		// 验证文件是否存在
		strFileName_FullPath_out = getFullImageFileName(cont, "db_img", strFileName_FullPath_out);

		//如果找不到图片，看看能不能减减掉一个 去寻找
		if (strFileName_FullPath_out == null) {
			//只有模式1001才继续尝试
			if (examMode != 1001) {
				return null;
			}

			//尝试编号-1
			strFileName_out = String.valueOf(examMode) + "_" + String.valueOf(examLevel)
					+ "_" + strYear + "_" + String.valueOf(bianhao-1);
			// Retries with the number one lower, so 1001_4_2010P_3 becomes 1001_4_2010P_2.
			strFileName_FullPath_out = "db_img" + "/" + strFileName_out;
			strFileName_FullPath_out = getFullImageFileName(cont, "db_img", strFileName_FullPath_out);

			//再次搜索依然无果，那么就返回没有
			if (strFileName_FullPath_out == null) {
				return null;
			}
		}

		// Only a name without a dot went through the probe, so m_manefix_pos holds the extension
		// that probe matched.
		if (!strFileName_out.contains(".")) {
			strFileName_out += namefix_arr[m_manefix_pos];            
		}
		//返回指定的名字
		fileName_info.imgFileName = strFileName_out;
		fileName_info.imgFileName_FullPath = strFileName_FullPath_out;
		return fileName_info;	    
	}

	//获取基本题的图片名字
	public ExamImgFileName_Info getCommImageFile(Context cont, String strImgFileName_In) {
		ExamImgFileName_Info fileName_info = new ExamImgFileName_Info();
		String strFileName_out = "";
		String strFileName_FullPath_out = "";

		strFileName_FullPath_out = "db_img" + "/" + strImgFileName_In;

		// Here a missing image yields a result with a null full path, where getExamImageFileName
		// returns null instead.
		strFileName_FullPath_out = getFullImageFileName(cont, "db_img", strFileName_FullPath_out);
		if (!strImgFileName_In.contains(".")) {
			strFileName_out = strImgFileName_In + namefix_arr[m_manefix_pos];            
		} else {
			strFileName_out = strImgFileName_In;
		}
		//返回指定的名字
		fileName_info.imgFileName = strFileName_out;
		fileName_info.imgFileName_FullPath = strFileName_FullPath_out;		

		return fileName_info;
	}

	/**
	 * Returns the path with the first matching extension appended, or null if no extension
	 * matches. A path that already contains a dot is returned unchanged, without checking the
	 * assets.
	 */
	private String getFullImageFileName(Context cont, String imgDirStr, String fullFileName) {

		boolean brel = false;
		if (!fullFileName.contains(".")) {
			for(int i =0;i< namefix_arr.length; ++i) {
				brel = isAssetFileExists(cont, imgDirStr, fullFileName + namefix_arr[i]);
				// 找到图片文件
				if (brel) {
					m_manefix_pos = i;
					fullFileName = fullFileName + namefix_arr[i];
					return fullFileName;
				}
			}
			//都没有，则返回空
			fullFileName = null;
		} 
		return fullFileName;
	}

	/**
	 * 判断asset文件是否存在
	 * @param cont 上下文
	 * @param imgDirStr 文件路径（在Asset中的路径）
	 * @param str_cacheKey 要查找的文件名
	 * @return 是否存在
	 */
	private boolean isAssetFileExists(Context cont, String imgDirStr, String str_cacheKey) {

		boolean result = false;
		AssetManager m_assertManger = null;
		try {
			m_assertManger = cont.getAssets();
			// Listed entries are bare names while the key carries the db_img/ prefix, so any
			// listed name found inside the key counts as a match. An empty listing or an
			// IOException gives false.
			String fileNames[] = m_assertManger.list(imgDirStr);

			if (fileNames.length > 0) {
				for (int i = 0; i < fileNames.length; i++) {
					String fileName = fileNames[i];
					if (str_cacheKey.contains(fileName)) {
						return true;
					}				    
				}
			} else {
				return false;
			}
		} catch (IOException e) {

			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * ExamImgFileName_Info 返回图片文件名称以及目录的通用类
	 *
	 */    
	public class ExamImgFileName_Info {
		public String imgFileName = "";
		public String imgFileName_FullPath = "";
	}	
}
