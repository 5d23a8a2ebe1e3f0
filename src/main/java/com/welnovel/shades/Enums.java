/*
 * Groups shared enums, here the rotating and moving game mechanics.
 */
package com.welnovel.shades;

public abstract class Enums {

    public enum GameMechanic{
        Rotating,
        Moving
    }
}
