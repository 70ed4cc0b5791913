/*
 * Stores each Level as a JSON file named after its ID in the local "world-blueprints" folder, next
 * to world-blueprint-ids.json, which lists the saved IDs; one Jackson ObjectMapper handles both.
 * Nothing is cached: every call reads the ID list or level file from disk again. save and delete
 * rewrite the ID list before writing or deleting the level file and then may publish a saved or
 * deleted event; importContent and duplicate go through save. The auto-save lives in
 * auto-save.json, outside the ID list.
 */
package com.a2.prj1990.world.blueprint;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.world.blueprint.event.WorldBlueprintDeletedEvent;
import com.a2.prj1990.world.blueprint.event.WorldBlueprintSavedEvent;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.LevelFile;
import com.a2.prj1990.events.core.EventBus;
import com.a2.prj1990.events.core.EventPublisher;
import com.a2.prj1990.events.core.EventSubscriber;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.Validate;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Represents a type able to publish WorldBlueprint and let some subscribers observe
 * the changes of the WorldBlueprints inside a specified folder using JSON files
 * contained into a folder named "world-blueprints".
 */
public class WorldBlueprintRepository implements WorldBlueprintRepositoryApi {
    private final ObjectMapper mapper;
    private final EventPublisher<WorldBlueprintRepositoryApi> publisher;

    public WorldBlueprintRepository() {
        this.mapper = new ObjectMapper();
        this.publisher = new EventBus<>();
    }

    private WorldBlueprintIds loadIds() {
        // A missing ID file is created holding an empty list, so even a read-only call writes to
        // disk the first time.
        FileHandle file = Gdx.files.local("world-blueprints").child("world-blueprint-ids.json");
        WorldBlueprintIds ids;
        if (!file.exists()) {
            ids = new WorldBlueprintIds();
            file.writeString(toJson(ids), false, UTF_8.name());
        } else ids = fromJson(file.readString(UTF_8.name()), WorldBlueprintIds.class);
        return ids;
    }

    private LevelFile loadBlueprintFile(String id) {
        Objects.requireNonNull(id, "id cannot be null");
        FileHandle file = blueprintFile(id);
        // A missing file throws BaseException instead of returning null, so get, getAutoSave and
        // getWorldFile all fail this way.
        if (!file.exists())
            throw new BaseException(String.format(Locale.getDefault(), "A world blueprint with '%s' ID was not found", id));
        String json = file.readString(UTF_8.name());
        return new LevelFile(file.file(), json);
    }

    private void saveIds(WorldBlueprintIds ids) {
        Gdx.files.local("world-blueprints")
                .child("world-blueprint-ids.json")
                .writeString(toJson(ids), false, UTF_8.name());
    }

    private String toJson(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (IOException ex) {
            // Jackson's IOException is rethrown as BaseException with the cause attached.
            throw new BaseException("Unable to serializer the specified object", ex);
        }
    }

    private <T> T fromJson(String json, Class<T> clazz) {
        try {
            return mapper.readValue(json, clazz);
        } catch (IOException ex) {
            throw new BaseException("Unable to deserialize the object", ex);
        }
    }

    private FileHandle blueprintFile(String id) {
        // The ID becomes the file name as given, so "abc" maps to world-blueprints/abc.json; a
        // null or empty ID fails here.
        Validate.notEmpty(id, "id cannot be empty");
        return Gdx.files.local("world-blueprints")
                .child(id + ".json");
    }

    public boolean hasAutoSave() {
        return blueprintFile("auto-save").exists();
    }

    @Override
    public void subscribe(EventSubscriber<WorldBlueprintRepositoryApi> subscriber) {
        publisher.subscribe(subscriber);
    }

    @Override
    public List<Level> getWorlds() {
        WorldBlueprintIds ids = loadIds();
        List<Level> files = new ArrayList<>(ids.size());
        // One listed ID whose file is missing makes the whole call throw.
        for (String id : ids) files.add(get(id));
        return files;
    }

    @Override
    public Level readBlueprint(FileHandle file) {
        String json = file.readString(UTF_8.name());
        return fromJson(json, Level.class);
    }

    @Override
    public Level get(String id) {
        return fromJson(loadBlueprintFile(id).getContent(), Level.class);
    }

    @Override
    public Set<String> getIds() {
        // The set is an unmodifiable view of a freshly loaded list, so later saves do not show up
        // in it.
        return loadIds().getAll();
    }

    @Override
    public String newId() {
        return UUID.randomUUID().toString();
    }

    @Override
    public void delete(String id) {
        Objects.requireNonNull(id, "id cannot be null");
        WorldBlueprintIds ids = loadIds();
        ids.remove(id);
        saveIds(ids);
        // The ID is removed from the list even when no file exists; the event goes out only when a
        // file was actually deleted.
        if (blueprintFile(id).delete())
            publisher.publish(this, new WorldBlueprintDeletedEvent(id));
    }

    @Override
    public void save(Level worldBlueprint) {
        Objects.requireNonNull(worldBlueprint, "worldBlueprint cannot be null");
        WorldBlueprintIds ids = loadIds();
        // Re-saving an ID that is already listed overwrites its file without an event; only a
        // first save publishes.
        boolean added = ids.add(worldBlueprint.getId());
        saveIds(ids);
        blueprintFile(worldBlueprint.getId()).writeString(toJson(worldBlueprint), false, UTF_8.name());
        if (added) publisher.publish(this, new WorldBlueprintSavedEvent(worldBlueprint));
    }

    @Override
    public void importContent(NamedContent content) {
        Objects.requireNonNull(content, "content cannot be null");
        try (InputStream input = content.openStream()) {
            Level blueprint = fromJson(IOUtils.toString(input, UTF_8.name()), Level.class);
            // A new ID from newId plus the current time, so importing the same file twice gives
            // two separate entries.
            blueprint = blueprint.copyAs(newId(), System.currentTimeMillis());
            save(blueprint);
        } catch (IOException ex) {
            throw new BaseException("Unable to import the specified file: " + content.getName());
        }
    }

    @Override
    public void duplicate(String id) {
        Level blueprint = get(id);
        blueprint = blueprint.copyAs(newId(), System.currentTimeMillis());
        save(blueprint);
    }

    @Override
    public LevelFile getWorldFile(String id) {
        return loadBlueprintFile(id);
    }

    @Override
    public void saveAutoSave(Level worldBlueprint) {
        Objects.requireNonNull(worldBlueprint, "worldBlueprint cannot be null");
        // Bypasses save, so no ID entry is written and no event is published.
        blueprintFile("auto-save").writeString(toJson(worldBlueprint), false, UTF_8.name());
    }

    @Override
    public void release() {
        // The boolean result of delete is ignored, so the call does nothing when there is no
        // auto-save.
        blueprintFile("auto-save").delete();
    }

    @Override
    public Level getAutoSave() {
        // Throws BaseException when no auto-save exists; hasAutoSave can be checked first.
        return get("auto-save");
    }
}
