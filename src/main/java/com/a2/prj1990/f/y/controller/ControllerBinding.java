/*
 * Immutable pairing of an integer id with a Controller, both fixed at construction; the controller
 * is not null-checked.
 */
package com.a2.prj1990.f.y.controller;

public class ControllerBinding {

    private final int id;
    private final Controller controller;

    public ControllerBinding(int id, Controller controller) {
        this.id = id;
        this.controller = controller;
    }

    public Controller getController() {
        return controller;
    }

    public int getId() {
        return id;
    }

}
