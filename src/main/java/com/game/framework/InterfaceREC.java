/*
 * Declares no methods; RECWrapper.onRECResult takes an implementation as its adapter.
 */
package com.game.framework;

public interface InterfaceREC {
}
