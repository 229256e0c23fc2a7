// Stand-in for ConvenientBanner (not served by any registry): a tap on page `position`.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
