/*
 * Declares no methods, so any class can implement it as a marker type.
 */
package com.game.framework;

public interface InterfaceCustom {
}
