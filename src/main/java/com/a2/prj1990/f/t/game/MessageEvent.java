/*
 * Game event of type MESSAGE carrying a ChatMessage, built either through setMessage or through
 * the newEvent factory.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.board.ChatMessage;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import java.util.Objects;

public class MessageEvent extends Event {
    /**
     * Checks both arguments before building anything, so a null throws NullPointerException and
     * creates no message; newEvent("user1", "hi") returns an event whose message has username
     * user1 and text hi.
     */
    public static MessageEvent newEvent(String username, String text) {
        Objects.requireNonNull(username, "username cannot be null");
        Objects.requireNonNull(text, "text cannot be null");

        ChatMessage message = new ChatMessage();
        message.setUsername(username);
        message.setText(text);

        MessageEvent event = new MessageEvent();
        event.setMessage(message);

        return event;
    }

    @Override
    public EventType getEventType() {
        return EventType.MESSAGE;
    }

    private ChatMessage message;

    public ChatMessage getMessage() {
        return message;
    }

    public void setMessage(ChatMessage message) {
        this.message = message;
    }
}
