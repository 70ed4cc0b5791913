package com.a2.prj1990.ai.controller;

/**
 * A tank controller whose moves are decided by an exchangeable behavior.
 */
public interface Controller extends com.a2.prj1990.f.y.controller.Controller {

    void setBehavior(Behavior behavior);
}
