/*
 * Contract that takes a path string and returns a string read for it.
 */
package com.a2.prj1990.f.f0.tile;

public interface FileReader {

    String readFile(String path);

}
