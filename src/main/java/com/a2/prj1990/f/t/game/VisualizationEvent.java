package com.a2.prj1990.f.t.game;

import com.a2.prj1990.board.VisualizationData;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import java.util.HashMap;
import java.util.Map;

/**
 * Debug properties, either of the entity with the given id or, when named, of a server part
 * ("server_ai", "server_engine").
 */
public class VisualizationEvent extends Event {
    /**
     * The properties are copied into a HashMap, the Map class Kryo has registered.
     */
    public static VisualizationEvent newEvent(String name, Map<String, String> properties) {
        VisualizationData visualization = new VisualizationData();
        visualization.setProperties(new HashMap<>(properties));

        VisualizationEvent event = new VisualizationEvent();
        event.name = name;
        event.setVisualization(visualization);
        return event;
    }

    @Override
    public EventType getEventType() {
        return EventType.VISUALIZATION;
    }

    private int id;
    private String name;
    private VisualizationData visualization;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public VisualizationData getVisualization() {
        return visualization;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVisualization(VisualizationData visualization) {
        this.visualization = visualization;
    }
}
