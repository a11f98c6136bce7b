package com;

/**
 * What the rate dialogs report their end to; MainActivity.RateCallback is the one the app hands
 * them, and the dialogs reach the screen through it.
 */
public interface RateListener {
}
