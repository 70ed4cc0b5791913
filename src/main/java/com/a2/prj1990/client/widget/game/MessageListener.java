/*
 * Callback type with one method that receives a TankControlDialog.
 */
package com.a2.prj1990.client.widget.game;

public interface MessageListener {
	public void accept(TankControlDialog dialog);
}
