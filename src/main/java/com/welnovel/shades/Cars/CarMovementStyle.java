/*
 * Railway cars go straight over crosses and must turn at T crossings.
 */
package com.welnovel.shades.Cars;

public enum CarMovementStyle {WideRoad, Railway}
