/*
 * Adds no code to PromoContentClickListener; its constructor passes the dialog and promo straight
 * through.
 */
package com;

/**
 * The promo's action button: opens the promoted app in the store, as the content does.
 */
public class PromoActionClickListener extends PromoContentClickListener {
    public PromoActionClickListener(PromoDialog dialog, PromoInfo info) {
        super(dialog, info);
    }
}
