// Stand-in for the Fawry payment plug-in, which can't be had here: the item the app hands to it.
package com.emeint.android.fawryplugin.Plugininterfacing;

public interface PayableItem {
    String getFawryItemPrice();

    String getFawryItemSKU();

    String getFawryItemDescription();

    String getFawryItemQuantity();
}
