/* Stand-in for ByteDance's npth crash type `d_2` (obfuscated name, not served). */
package com.bytedance.crash;

public enum d_2 {
    ALL
}
