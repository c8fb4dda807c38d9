/* Stand-in for Zego LiveRoom SDK's callback interface m (obfuscated, not served): the base that the files' interface n extends. */
package com.zego.zegoliveroom.a;

public interface m {
}
