/*
 * Stand-in for YcShareElement (com.hw.ycshareelement), which Maven Central does not serve: a
 * screen that names the views it shares with the next or the previous screen.
 */
package com.hw.ycshareelement.transition;

public interface IShareElements {
    ShareElementInfo[] getShareElements();
}
