package com.lannoto.util;

/**
 * The kind of ad a config center serves. Only its type is used here: LannoToConfigCenter holds one.
 */
public final class LannoToType {
}
