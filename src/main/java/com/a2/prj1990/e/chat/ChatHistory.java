package com.a2.prj1990.e.chat;

import com.a2.prj1990.board.ChatMessage;

import java.util.List;

/**
 * Stores history of chat messages
 */
public interface ChatHistory {
	
	/**
	 * Lists all messages
	 *
	 * @return The list of messages
	 */
	List<ChatMessage> getMessages();
	
	/**
	 * Clears the history
	 */
	void clear();
	
	/**
	 * Adds a new message
	 *
	 * @param message the new message
	 */
	void add(ChatMessage message);
}
