package com.a2.prj1990.board;

/**
 * A line of chat.
 */
public class ChatMessage {
    /**
     * The sender id of the server's own messages.
     */
    private static final int SERVER_ID = -1;

    private int id;
    private String username;
    private String text;
    private PlayerProperties extendedMessage;

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public boolean isFromServer() {
        return id == SERVER_ID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    /**
     * @return The sender's details, empty ones when the message carries none.
     */
    public PlayerProperties getExtendedMessage() {
        return extendedMessage != null ? extendedMessage : new PlayerProperties();
    }

    public void setExtendedMessage(final PlayerProperties extendedMessage) {
        this.extendedMessage = extendedMessage;
    }
}
