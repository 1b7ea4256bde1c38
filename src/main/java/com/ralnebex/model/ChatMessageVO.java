package com.ralnebex.model;

/**
 * A chat reply, read with Gson.
 */
public class ChatMessageVO {
}
