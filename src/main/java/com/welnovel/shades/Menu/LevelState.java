package com.welnovel.shades.Menu;

/**
 * Progress of one level; it sets the button's look and whether a tap starts the level.
 */
public enum LevelState
{
    Locked,
    Available,
    Completed,
    CompletedWithBonus
}
