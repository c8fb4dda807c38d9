/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.zego.zegoliveroom.a;

public interface aa {
}
