/*
 * Integer code for enum values; EnumUtils.fromCode uses it as an index into the constants.
 */
package com.a2.prj1990.format.board.entity;

public interface Coded {

    int getCode();
}
