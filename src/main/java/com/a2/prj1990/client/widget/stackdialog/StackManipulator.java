package com.a2.prj1990.client.widget.stackdialog;

/**
 * Provides push & pop methods for a collection implementing stack-like behaviour for the UI
 */
public interface StackManipulator {

    /**
     * Removes the top widget and shows the one beneath it
     */
    void pop();

    /**
     * Places the given widget on top of the stack, keeping the previous one
     */
    void push(BaseDialog widget);

    /**
     * Places the given widget on top of the stack
     *
     * @param widget  component to be placed on top of existing widgets on the stack
     * @param replace true if the widget should replace the previous on the stack. Otherwise false and then previous widget will remain in the stack-context
     */
    void pushWidget(BaseDialog widget, boolean replace);

}
