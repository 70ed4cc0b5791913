/*
 * Empty abstract implementation of ClientListener, extended by NoOpClientListener.
 */
package com.a2.prj1990.g.client;

public abstract class BaseClientListener implements ClientListener {
}
