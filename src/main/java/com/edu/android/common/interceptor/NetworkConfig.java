/*
 * Eagerly created singleton that stores a base URL and a network provider through setters; the
 * private constructor leaves getInstance as the only access.
 */
package com.edu.android.common.interceptor;

import com.edu.android.network.provider.NetworkProvider;

@Deprecated
public class NetworkConfig {

  private static NetworkConfig instance = new NetworkConfig();

  private String baseUrl;
  private NetworkProvider provider;

  private NetworkConfig() {}

  public static NetworkConfig getInstance() {
    return instance;
  }

  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public void setProvider(NetworkProvider provider) {
    this.provider = provider;
  }
}
