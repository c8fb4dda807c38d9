/*
 * Declares an empty interface marked @Deprecated, with no members of its own.
 */
package com.zego.zegoliveroom.a;

@Deprecated
public interface j {}
