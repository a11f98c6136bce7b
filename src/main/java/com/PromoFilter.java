package com;

/**
 * Which promos a pick may return.
 */
public class PromoFilter {
}
