package com.a2.prj1990.client.widget.stackdialog;

import b.a.a.v.a.b_2;
import b.a.a.v.a.i;
import b.a.a.v.a.j.a_2;
import b.a.a.v.a.j.k;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 *
 * Container that implements a simple stack of widget dialogs
 */
public abstract class WidgetStack extends BaseWidget2 implements StackManipulator,
        EventHandler, Disposable {

    /**
     * The top of the stack is the last element; only that dialog receives events.
     */
    private Deque<BaseDialog> widgets = new ArrayDeque<BaseDialog>();

    protected WidgetStack() {
    }

    private Iterator widgetIterator() {
        final Iterator<BaseDialog> it = widgets.iterator();
        return it;
    }

    /**
     * Resets the widget's position, size, scale, alpha and touchability and clears its actions
     */
    private void layoutWidget(BaseDialog widget) {
        widget.J1(0, 0);
        widget.M1(m1(), b1());
        widget.K1(1);
        widget.setAlpha(1);
        widget.O1(i.enabled);
        widget.S0();
    }

    /**
     * Shows the incoming dialog and, if there is an outgoing one, animates the switch between them
     */
    private void animateTransition(final BaseDialog incoming,
            final BaseDialog outgoing,
            final boolean isPop) {

        // Reset before showing, so scale, alpha or actions left over from an earlier hide
        // animation do not carry over.
        layoutWidget(incoming);

        if (outgoing == null) {
            // No animation (no outgoing widget)
            a2(incoming);
            incoming.onShow2();
        } else {
            // The outgoing dialog is reset too, so its hide animation always starts from full size
            // and alpha.
            layoutWidget(outgoing);

            // Outgoing: disable touch, shrink and fade, then run the hide callbacks (and dispose when popped)
            k markOutgoingDisabledAction = a_2.p(i.disabled);
            outgoing.N0(a_2.l(markOutgoingDisabledAction,
                    a_2.e(a_2.i(0.9f, 0.9f, 0.05f, Interpolation.a),
                            a_2.c(0.25f, 0.05f, Interpolation.a)),
                    isPop ? a_2.f(a_2.g(),
                            a_2.h(() -> outgoing.onHide2()),
                            a_2.h(() -> outgoing.dispose()))
                            : a_2.e(a_2.h(() -> outgoing.onHide2()),
                            a_2.g())));

            a2(incoming);
            incoming.onShow2();

            // Incoming: start faded and slightly shrunk, then grow and fade in
            incoming.setAlpha(0.25f);
            incoming.K1(0.9f);
            incoming.N0(a_2.k(a_2.d(0.05f),
                    a_2.e(a_2.i(1, 1, 0.05f, Interpolation.a),
                            a_2.c(1, 0.05f, Interpolation.a))));
        }
    }

    /**
     * A live view: every iteration walks the current deque, from the bottom dialog to the top.
     */
    protected Iterable<BaseDialog> getWidgets() {
        return () -> widgetIterator();
    }

    /**
     * Disposes only dialogs still in the deque; popped and replaced ones are disposed at the end
     * of their hide animation.
     */
    @Override
    public void dispose() {
        for (BaseDialog widget : widgets) {
            widget.dispose();
        }
    }

    /**
     * Pop widget from the stack and replace it with top item
     *
     * @throws NoSuchElementException if the stack holds fewer than two widgets
     */
    @Override
    public void pop() {
        // The bottom dialog can never be popped; with zero or one dialogs this throws instead of
        // emptying the stack.
        if (widgets.size() <= 1) {
            throw new NoSuchElementException("There's no items in the internal stack");
        }

        final BaseDialog widget = widgets.removeLast();
        // After removeLast, getLast is the dialog beneath, which becomes the new top.
        final BaseDialog target = widgets.getLast();
        animateTransition(target, widget, true);
    }

    @Override
    public void handle(EventContext context) {
        // Events arriving before the first push are dropped.
        if (!widgets.isEmpty()) {
            widgets.getLast().handle(context);
        }
    }

    @Override
    public void push(BaseDialog widget) {
        pushWidget(widget, false);
    }

    @Override
    public void v2() {
        super.v2();
        for (b_2 actor : l2()) {
            actor.J1(0, 0);
            actor.M1(m1(), b1());
        }
    }

    @Override
    public void pushWidget(BaseDialog widget, boolean replace) {
        Objects.requireNonNull(widget, "widget cannot be null");
        BaseDialog prevWidget = null;
        if (!widgets.isEmpty()) {
            // Remove the last item if it should be replaced
            prevWidget = replace ? widgets.removeLast() : widgets.getLast();
        }
        widgets.add(widget);
        // The replace flag is passed as isPop, so a replaced dialog is disposed like a popped one;
        // a dialog only covered by a push is kept for later pops.
        animateTransition(widget, prevWidget, replace);
    }

}
