package com.a2.prj1990.board;

import java.util.HashMap;
import java.util.Map;

/**
 * Debug properties of an entity, drawn over it.
 */
public class VisualizationData {
    private Map<String, String> properties = new HashMap<>();

    /**
     * @return Data with no properties.
     */
    public static VisualizationData empty() {
        return new VisualizationData();
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(final Map<String, String> properties) {
        this.properties = properties;
    }
}
