/*
 * Stand-in for the ConvenientBanner library, which no registry here serves: told which page was
 * tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
