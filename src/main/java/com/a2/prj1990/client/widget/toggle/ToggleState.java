/*
 * Subclass of c_2 that carries one checked flag; reset sets the flag back to false after the
 * superclass reset.
 */
package com.a2.prj1990.client.widget.toggle;

import b.a.a.v.a.c_2;

public class ToggleState extends c_2 {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void reset() {
        super.reset();
        this.checked = false;
    }
}
