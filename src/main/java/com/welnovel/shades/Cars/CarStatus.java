/*
 * Waiting counts down, Driving moves, Crashed fades the car out.
 */
package com.welnovel.shades.Cars;

public enum CarStatus {Waiting, Driving, Crashed}
