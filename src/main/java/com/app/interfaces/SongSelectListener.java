/*
 * Told the number of checked songs after each tap, then told of the tap itself.
 */
package com.app.interfaces;

public interface SongSelectListener {
    void onSelectionChanged(int count);

    void onClick();
}
