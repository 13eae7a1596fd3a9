package com.telpoo.frame.model;

/**
 * Stand-in for the telpoo framework's task argument type; tasks keep their own parameters.
 */
public class TaskParams {
}
