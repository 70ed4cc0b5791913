package com.a2.prj1990.g.client;

import com.a2.prj1990.board.ChatMessage;

/**
 * Ignores every callback, including dispose, and keeps no state between calls.
 */
public class NoOpClientListener extends BaseClientListener {
    @Override
    public void onConnect() {
        // no op
    }

    @Override
    public void dispose() {
        // no op
    }

    @Override
    public void onEvent(final ChatMessage msg) {
        // no op
    }

    @Override
    public void onMessage(final String message) {
        // no op
    }

    @Override
    public void onNotice(final String notice) {
        // no op
    }
}
