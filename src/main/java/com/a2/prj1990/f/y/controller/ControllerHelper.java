/*
 * Static helpers shared by controllers: entityIdOf throws BaseException for an unbound controller
 * before reading its entity's id, and isV2Movement returns false for every controller.
 */
package com.a2.prj1990.f.y.controller;

import com.a2.prj1990.f.exception.BaseException;

public final class ControllerHelper {

    public static int entityIdOf(Controller controller){
        if (!controller.isBound()) {
            throw new BaseException("The controller is not bound");
        }
        return controller.getEntity().getEntityId();
    }


    public static boolean isV2Movement(Controller controller) {
        return false;
    }
}
