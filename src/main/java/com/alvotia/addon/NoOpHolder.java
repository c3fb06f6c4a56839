package com.alvotia.addon;

/**
 * 无操作逻辑
 *
 */
public final class NoOpHolder {
}
