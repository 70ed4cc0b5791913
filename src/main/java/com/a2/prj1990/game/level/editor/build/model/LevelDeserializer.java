/*
 * Rebuilds a Level from the JSON written by LevelSerializer. The header fields go to the Level
 * constructor, which applies its name and size checks, and each entry of the blocks array is a
 * BlockType ordinal.
 */
package com.a2.prj1990.game.level.editor.build.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

public class LevelDeserializer extends StdDeserializer<Level> {

    public LevelDeserializer() {
        super(LevelDeserializer.class);
    }

    @Override
    public Level deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonNode node = jp.readValueAs(JsonNode.class);
        String id = node.get("id").asText();
        long timestamp = node.get("timestamp").asLong();
        String name = node.get("name").asText();
        int width = node.get("width").asInt();
        int height = node.get("height").asInt();
        Level level = new Level(id, timestamp, name, width, height);
        JsonNode blocks = node.get("blocks");
        int size = height * width;
        BlockType[] types = BlockType.values();
        // Index i maps row by row to cells: with width 26, i = 27 gives x = 1, y = 1. Ordinals
        // outside the enum are skipped and leave that cell void.
        for (int i = 0; i < size; i++) {
            int ordered = blocks.get(i).asInt();
            if (ordered < 0 || ordered >= types.length) {
                continue;
            }
            BlockType type = types[ordered];
            int x = i % width;
            int y = i / width;
            // filler cells are recreated when their origin block is placed
            if (type != BlockType.AXILLARY_BLOCK_FILLER) {
                // placeAt throws IllegalArgumentException for a block that runs past the map edge,
                // and a later entry that overlaps an earlier block replaces it.
                level.placeAt(x, y, type);
            }
        }
        return level;
    }

}
