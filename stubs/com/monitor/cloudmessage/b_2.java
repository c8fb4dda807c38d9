/* Stand-in for the cloud-message (remote command) widget of ByteDance's monitor SDK under its shortened name (not
 * served): handed to the APM config; no remote commands arrive. */
package com.monitor.cloudmessage;

public class b_2 {
}
