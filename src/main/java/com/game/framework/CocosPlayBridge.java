package com.game.framework;

import java.util.Map;

/**
 * Implemented by the Cocos Play runtime, which hands it in through PluginWrapper.setCocosPlayBridge.
 */
public interface CocosPlayBridge {
    /**
     * PluginWrapper holds at most one bridge, and setting null removes it.
     */
    Object invokeMethodSync(String method, Map<String, Object> args);
}
