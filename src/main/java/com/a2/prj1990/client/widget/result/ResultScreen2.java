/*
 * A widget stack whose first entry is a ResultPanel that gets this stack as its StackManipulator.
 */
package com.a2.prj1990.client.widget.result;

import com.a2.prj1990.client.widget.stackdialog.WidgetStack;

public class ResultScreen2 extends WidgetStack {

    public ResultScreen2(final com.a2.prj1990.e.screenstate.ResultScreenConfiguration resultScreenConfiguration) {
        push(new ResultPanel(this, resultScreenConfiguration));
    }
}
