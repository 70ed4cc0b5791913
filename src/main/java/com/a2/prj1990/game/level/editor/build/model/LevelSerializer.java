/*
 * Writes a Level as one JSON object with id, name, timestamp, width, height and a blocks array
 * that LevelDeserializer reads back.
 */
package com.a2.prj1990.game.level.editor.build.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

public class LevelSerializer extends StdSerializer<Level> {

    public LevelSerializer() {
        super(Level.class);
    }

    @Override
    public void serialize(Level level, JsonGenerator generator, SerializerProvider provider) throws IOException {
        generator.writeStartObject();
        generator.writeStringField("id", level.getId());
        generator.writeStringField("name", level.getName());
        generator.writeNumberField("timestamp", level.getTimestamp());
        generator.writeNumberField("width", level.getWidth());
        generator.writeNumberField("height", level.getHeight());
        generator.writeArrayFieldStart("blocks");
        // Writes one number per cell, fillers and voids included, as the BlockType ordinal, giving
        // width times height entries; reordering the enum constants therefore changes how saved
        // files load.
        int size = level.getSize();
        for (int i = 0; i < size; i++) {
            PlacedBlock block = level.get(i);
            generator.writeNumber(block.getType().ordinal());
        }
        generator.writeEndArray();
        generator.writeEndObject();
    }

}
