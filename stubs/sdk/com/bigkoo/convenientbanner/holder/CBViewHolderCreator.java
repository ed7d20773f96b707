/*
 * Stand-in for the ConvenientBanner library, which no registry here serves: makes one Holder per
 * banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<T> {
    Holder<T> createHolder();
}
