package com.lannoto.controller.count;

/**
 * The older count record. Only its type is used here: LannoToAdapter holds one.
 */
public class LannoToCountOld {
}
