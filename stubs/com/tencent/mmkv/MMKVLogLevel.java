/*
 * Stand-in for com.tencent.mmkv.MMKVLogLevel (Tencent MMKV): the log level handed to
 * MMKV.initialize(...). The stand-in logs nothing; only the level the project names is kept.
 */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelInfo
}
