/*
 * Turns a chat response string into a ChatMessageVO with Gson, returning null for null or empty
 * input.
 */
package com.ralnebex.base.communicate;

import com.ralnebex.model.ChatMessageVO;
import com.google.gson.Gson;

/**
 * 聊天接口的返回值
 */
public class GetChatInterfaceParser {
	public static ChatMessageVO parserData(String result){
		if(null != result && !"".equals(result)){
			Gson gson = new Gson();
			ChatMessageVO ret = gson.fromJson(result, ChatMessageVO.class);
			return ret;
		}else{
			return null;
		}
	}
}
