/*
 * Callback contract for connect, event, message and notice notifications, also disposable through
 * libGDX Disposable.
 */
package com.a2.prj1990.g.client;

import com.a2.prj1990.board.ChatMessage;
import com.badlogic.gdx.utils.Disposable;

public interface ClientListener extends Disposable {

    void onConnect();

    void onEvent(final ChatMessage msg);

    void onMessage(final String message);

    void onNotice(final String notice);
}
