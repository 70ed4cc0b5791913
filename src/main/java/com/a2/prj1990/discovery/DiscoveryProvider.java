/*
 * A discovery responder whose dispose stops any background work it started.
 */
package com.a2.prj1990.discovery;

import com.badlogic.gdx.utils.Disposable;

public interface DiscoveryProvider extends Disposable {

}
