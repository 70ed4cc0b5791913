package com.a2.prj1990.world.blueprint;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Represents the unique identifiers associated to WorldBlueprints.
 */
public class WorldBlueprintIds implements Iterable<String> {
    /**
     * LinkedHashSet keeps the order in which IDs were first added. Adding an existing ID again
     * does not move it.
     */
    private final Set<String> ids;

    public WorldBlueprintIds() {
        this.ids = new LinkedHashSet<>();
    }

    /**
     * Jackson builds instances through this constructor from the "ids" property. The set is
     * copied, so the parsed set is not shared.
     */
    @JsonCreator
    private WorldBlueprintIds(@JsonProperty("ids") LinkedHashSet<String> ids) {
        this.ids = new LinkedHashSet<>(ids);
    }

    /**
     * Adds the specified ID to this data structure
     * @param id the ID to add, cannot be null
     * @return true if the set did not already contain the specified element
     * @throws NullPointerException if the specified id is null
     */
    public boolean add(String id) {
        Objects.requireNonNull(id, "id cannot be null");
        return ids.add(id);
    }

    /**
     * Removes the specified ID from this data structure
     * @param id the ID to remove, cannot be null
     * @return true if the specified element was successfully removed
     * @throws NullPointerException if the specified id is null
     */
    public boolean remove(String id) {
        Objects.requireNonNull(id, "id cannot be null");
        return ids.remove(id);
    }

    /**
     * Returns a view of all the IDs inside this data structure
     * @return a view of all the IDs inside this data structure
     */
    @JsonGetter("ids")
    public Set<String> getAll() {
        // This is a read-only view, not a copy. It reflects later add and remove calls. The JSON
        // name matches the constructor, so it round-trips.
        return Collections.unmodifiableSet(ids);
    }

    @Override
    public Iterator<String> iterator() {
        // This iterator comes straight from the set, so its remove() does change this object,
        // unlike the view from getAll().
        return ids.iterator();
    }

    public int size() {
        return ids.size();
    }
}
