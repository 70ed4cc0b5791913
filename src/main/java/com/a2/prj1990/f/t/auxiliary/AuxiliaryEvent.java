package com.a2.prj1990.f.t.auxiliary;

import com.a2.prj1990.f.net.event.Event;

/**
 * Base of the events a connection raises about itself. They are handled on the side that raised
 * them and are never written to the wire.
 */
public abstract class AuxiliaryEvent extends Event {
}
