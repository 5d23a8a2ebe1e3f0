/*
 * The kind of passage one tile side offers.
 */
package com.welnovel.shades.Tiles;

public enum PathType {
    Blocked,
    Road,
    Water;
}
