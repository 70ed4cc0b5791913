/*
 * Shows incoming chat messages as a short stack of ChatMessageWidgets that slide into place and,
 * after a pause, fade out. The constructor replays the stored log without animation, handle passes
 * each MESSAGE event to addMessage, and M0 moves the stack over half a second starting from
 * lastPos, which addMessage resets along with fadeTime. The collapsed flag, set by collapse and
 * expand, is applied to every child by updateVisibility. When collapsed, all children get alpha 1
 * and are marked finished. When expanded, finished children get alpha 0.
 */
package com.a2.prj1990.client.widget.game;

import b.a.a.v.a.b_2;
import b.a.a.v.a.j.e_2;
import com.google.common.collect.Lists;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.board.ChatMessage;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.game.MessageEvent;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.k;
import com.badlogic.gdx.utils.a_2;

public class MessageLog extends BaseWidget2 implements EventHandler {
    private final k table;
    /**
     * Read once from the platform support; every position calculation below has a second form for
     * when it is true, using side code 2 where the normal form uses 4.
     */
    private final boolean reversed;
    /**
     * Start value for the slide in M0; it is taken from the newest message at the moment it is
     * added.
     */
    private float lastPos;
    /**
     * Seconds since the last addMessage; M0 stops adding to it once it reaches 0.5.
     */
    private float fadeTime;
    private boolean collapsed;

    public MessageLog() {
        GameManager gameManager = GameManager.current();
        reversed = gameManager.getPlatformSupport().d();
        table = new k();
        Container<k> scrollPane = new Container<>(table);
        scrollPane.F2(true);
        scrollPane.y2();
        scrollPane.w2(true);

        a2(scrollPane);

        lastPos = 0.0f;
        fadeTime = 0.0f;
        collapsed = false;

        // Stored messages are replayed from last to first, each with noAnimation, so they arrive
        // finished at alpha 0 and get no timed sequence.
        for (ChatMessage message : Lists.reverse(gameManager.getMessageLog().getMessages())) {
            addMessage(message, true);
        }
    }

    private void addMessage(ChatMessage message, boolean noAnimation) {
        final ChatMessageWidget messageWidget = new ChatMessageWidget(message, true);
        layoutMessage(messageWidget);
        a_2<b_2> children = table.l2();
        float startPos;
        if (!children.isEmpty()) {
            b_2 first = children.get(0);
            // The new widget's start is derived from the current first child, or from this
            // widget's own values when there are no children yet.
            startPos = reversed ? first.q1(2) : first.p1() - messageWidget.b1();
        } else {
            startPos = reversed ? b1() : -messageWidget.b1();
        }
        messageWidget.U1(startPos);

        lastPos = reversed ? messageWidget.q1(2) : messageWidget.p1();
        // Resetting fadeTime to 0 makes M0 run the 0.5 s slide again, starting from the new
        // lastPos.
        fadeTime = 0.0f;

        table.b2(0, messageWidget);

        // A message added while collapsed is given alpha 0 here, but updateVisibility then applies
        // the collapsed state and raises it to 1.
        if (noAnimation || collapsed) {
            messageWidget.Q1(false);
            messageWidget.setAlpha(0.0f);
            messageWidget.setFinished(true);
            updateVisibility();
        } else {
            // Keep the message for a while, then fade it out
            e_2 sequence = b.a.a.v.a.j.a_2.j();
            sequence.h(b.a.a.v.a.j.a_2.d(5.0f));
            sequence.h(b.a.a.v.a.j.a_2.c(0.0f, 0.5f, Interpolation.a));
            // finishMessage runs only after the 5 s pause and 0.5 s step, so for about 5.5 s
            // updateVisibility treats the message as unfinished.
            sequence.h(b.a.a.v.a.j.a_2.h(() -> this.finishMessage(messageWidget)));
            messageWidget.N0(sequence);
        }

        // Keeps the stack short: once there are more than 5 children, the last index is passed to
        // p2 along with true.
        if (children.g_3 > 5) {
            table.p2(children.g_3 - 1, true);
        }
    }

    private void finishMessage(ChatMessageWidget message) {
        message.setFinished(true);
        updateVisibility();
    }

    private void layoutMessage(ChatMessageWidget message) {
        // The value given to R1 is the smaller of the message's B and the table's m1, so it never
        // exceeds the table's value.
        message.R1(Math.min(message.B(), table.m1()));
        message.X();
        message.G1(message.L());
    }

    /**
     * While expanded, unfinished messages are skipped so their timed sequence keeps running.
     * Collapsing calls S0 on them and marks them finished, so a later expand sets them to alpha 0.
     */
    private void updateVisibility() {
        for (b_2 child : table.l2()) {
            ChatMessageWidget message = (ChatMessageWidget) child;
            if (message.isFinished()) {
                message.Q1(collapsed);
                message.setAlpha(collapsed ? 1.0f : 0.0f);
            } else if (collapsed) {
                message.S0();
                message.Q1(true);
                message.setAlpha(1.0f);
                message.setFinished(true);
            }
        }
    }

    @Override
    public float B() {
        // Result is the largest of the base value and every message's B; with no messages it is
        // just the base value.
        float w = super.B();
        for (b_2 child : table.l2()) {
            w = Math.max(((ChatMessageWidget) child).B(), w);
        }
        return w;
    }

    public void expand() {
        collapsed = false;
        updateVisibility();
    }

    public void collapse() {
        collapsed = true;
        updateVisibility();
    }

    @Override
    public float L() {
        // Sums the messages' L values, e.g. three messages of 20 give 60, unless the base value is
        // larger.
        float h = 0;
        for (b_2 child : table.l2()) {
            h += ((ChatMessageWidget) child).L();
        }
        return Math.max(super.L(), h);
    }

    // Slides the stacked messages from the last position to their resting place
    @Override
    public void M0(float delta) {
        super.M0(delta);

        a_2<b_2> children = table.l2();
        int n = children.g_3;

        if (children.isEmpty()) return;
        // Once fadeTime reaches 0.5 nothing moves until addMessage resets it to 0.
        if (fadeTime >= 0.5f) return;

        fadeTime += delta;
        // Fraction of the 0.5 s slide, e.g. fadeTime 0.25 gives 0.5, halfway from lastPos to the
        // resting value (b1() when reversed, otherwise 0).
        float slide = Math.min(fadeTime / 0.5f, 1.0f);
        float startPos = Interpolation.j.b(lastPos, reversed ? b1() : 0.0f, slide);
        // Children are chained in index order: each is placed at startPos, and that child's q1 on
        // the opposite side becomes the next child's start.
        for (int i = 0; i < n; i++) {
            b_2 child = children.get(i);
            child.V1(startPos, reversed ? 2 : 4);
            startPos = child.q1(reversed ? 4 : 2);
        }
    }

    @Override
    public void handle(EventContext context) {
        if (context.getEventType() == EventType.MESSAGE) {
            addMessage(((MessageEvent) context.getEvent()).getMessage(), false);
        }
    }

    @Override
    public void v2() {
        // After the base layout each message is laid out again, so its capped value follows the
        // table's current m1.
        super.v2();
        for (b_2 child : table.l2()) {
            layoutMessage((ChatMessageWidget) child);
        }
    }
}
