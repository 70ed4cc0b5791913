package com.a2.prj1990.e.chat;

import com.a2.prj1990.board.ChatMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Stores the history of chat messages
 */
public class MessageHistory implements ChatHistory {
	/** The internal list of messages */
	private final List<ChatMessage> messages;
	
	/**
	 * Creates a new chat history
	 */
	public MessageHistory() {
		super();
		
		messages = new ArrayList<>(16);
	}
	
	@Override
	public List<ChatMessage> getMessages() {
		// Callers cannot modify this view, but it still reflects later add and clear calls.
		return Collections.unmodifiableList(messages);
	}
	
	@Override
	public void clear() {
		messages.clear();
	}
	
	@Override
	public void add(ChatMessage message) {
		Objects.requireNonNull(message, "message cannot be null");
		
		// Newest message goes to index 0, so the list runs newest to oldest.
		messages.add(0, message);
		
		// Caps the history at 16: a 17th add drops the oldest entry, at the end.
		if (messages.size() > 16) {
			messages.remove(messages.size() - 1);
		}
	}
}
