/*
 * Pairs a level file with its text content; content must not be null, while file is stored without
 * a check.
 */
package com.a2.prj1990.game.level.editor.build.model;

import java.io.File;
import java.util.Objects;

public class LevelFile {

    private final File file;
    private final String content;

    public LevelFile(File file, String content) {
        this.file = file;
        Objects.requireNonNull(content, "content cannot be null");
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public File getFile() {
        return file;
    }

}
