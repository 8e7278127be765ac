/*
 * Offer wall base: subclasses supply showOfferwall; close and doSomeSelf have default bodies.
 */
package com.brinevik.horse;

public abstract class OfferWallAbstract{

    public void close() {
    }

    public abstract void showOfferwall();

    public Boolean doSomeSelf(Object o) {
        return true;
    }
}
