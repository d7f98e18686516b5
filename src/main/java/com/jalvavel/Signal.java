package com.jalvavel;

/**
 * The signals JalvaVel pushes: ACTIVE on release, INACTIVE on acquire.
 */
public enum Signal {
    ACTIVE,
    INACTIVE
}
