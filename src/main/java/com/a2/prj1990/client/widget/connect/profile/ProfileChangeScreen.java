package com.a2.prj1990.client.widget.connect.profile;

import b.a.a.v.a.c_2;

/**
 * Declares no members of its own. PlayerProfilePanel passes a new instance to Y0 when its change
 * button is clicked.
 */
public class ProfileChangeScreen extends c_2 {
}
