/*
 * Declares an interface that adds no members of its own to m.
 */
package com.zego.zegoliveroom.a;

public interface n extends m{
}
