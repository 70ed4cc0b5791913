package com.a2.prj1990.f.t.error;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * Carries a VersionInfo as JSON, exchanged by both ends when a connection opens.
 */
public class ManifestEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.MANIFEST;
    }

    private String jsonManifest;

    public String getJsonManifest() {
        return jsonManifest;
    }

    public void setJsonManifest(String jsonManifest) {
        this.jsonManifest = jsonManifest;
    }
}
