/*
 * Working replacement for MZBannerView's MZHolderCreator (com.zhouwei.mzbanner), not served here:
 * makes a new holder for each page.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
